/*
 * Resolves a layout resource id to a generated ViewDataBinding in two steps: layoutIdMap turns the
 * resource id into a small local key, and the switch in getDataBinder turns that key into a
 * binding class after checking the root view's tag. Every mapped layout expects the tag
 * "layout/<name>_0" and throws when the tag is missing or different. Unknown ids return null,
 * leaving the mappers from collectDependencies to answer. The array overload builds no binding; it
 * only checks that the first view of a mapped layout is tagged.
 */
package com.garlaren.farawaymia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityMainBindingImpl;
import app.binding.CheckableItemBindingImpl;
import app.binding.CollapsingHeaderBindingImpl;
import app.binding.FishFragmentBindingImpl;
import app.binding.ImageTextItemBindingImpl;
import app.binding.ImageThreeTextBindingImpl;
import app.binding.ItemHeaderBindingImpl;
import binding.LocalArtistItemBindingImpl;
import binding.LocalMusicItemBindingImpl;
import binding.ListItemBindingImpl;
import app.binding.ActivityProtocolBindingImpl;
import binding.DialogMusicDetailBindingImpl;
import app.binding.ActivityMiaFolderBindingImpl;
import app.binding.ActivityMiaArtistBindingImpl;
import binding.PermissionNotificationDialogBindingImpl;
import app.binding.ActivityPolicyBindingImpl;
import app.binding.ActivityMiaAlbumBindingImpl;
import app.binding.GuidelineItemBindingImpl;
import app.binding.PlayerDetailsBindingImpl;
import app.binding.ProfileImageBindingImpl;
import app.binding.RowItemBindingImpl;
import binding.ActivitySearchBindingImpl;
import app.binding.SeekBarPanelBindingImpl;
import app.binding.SingleTextBindingImpl;
import app.binding.DialogStatementBindingImpl;
import app.binding.SongItemBindingImpl;
import app.binding.SongTitleBindingImpl;
import binding.SplashBindingImpl;
import app.binding.SwitchSettingsBindingImpl;
import app.binding.ToolbarBindingImpl;
import app.binding.AvatarBindingImpl;
import res.LayoutIds;

/**
 * Maps this module's layout ids to their generated binding classes. Layouts it does not know are
 * left to the mappers listed by collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {

      /**
       * Dense keys from 1 to 31 used by the switch in getDataBinder. They must stay unique and above 0,
       * because 0 is what layoutIdMap returns for an unknown id.
       */
      private static final int LAYOUT_ACTIVITYARTISTDETAIL = 1;

      /**
       * Each local key appears twice below, once as a value in the static block and once as a case
       * label, and both must change together.
       */
      private static final int LAYOUT_ACTIVITYLOCALMUSIC = 2;

      private static final int LAYOUT_ACTIVITYMAIN = 3;

      private static final int LAYOUT_ACTIVITYMIAALBUM = 4;

      private static final int LAYOUT_ACTIVITYMIAARTIST = 5;

      private static final int LAYOUT_ACTIVITYMIAFOLDER = 6;

      private static final int LAYOUT_ACTIVITYMUSICPLAYERTOP = 7;

      private static final int LAYOUT_ACTIVITYPOLICY = 8;

      private static final int LAYOUT_ACTIVITYPROTOCOL = 9;

      private static final int LAYOUT_ACTIVITYSEARCH = 10;

      private static final int LAYOUT_ACTIVITYSPLASH = 11;

      private static final int LAYOUT_DIALOGMUSICDETAIL = 12;

      /**
       * Keys 12 to 17 are the dialog layouts; like every key, they are reached only by looking up
       * a resource id in layoutIdMap.
       */
      private static final int LAYOUT_DIALOGPERMISSIONNOTIFICATION = 13;

      private static final int LAYOUT_DIALOGPROGRESSHOME = 14;

      private static final int LAYOUT_DIALOGSETTINGMORE = 15;

      private static final int LAYOUT_DIALOGSTATEMENT = 16;

      private static final int LAYOUT_DIALOGTIPCURRENTLIST = 17;

      /**
       * Keys follow the alphabetical order of layout names. They are private and compared only
       * with each other, so renumbering has no effect outside this class as long as constant, put
       * and case are kept in step.
       */
      private static final int LAYOUT_ITEMALBUM = 18;

      private static final int LAYOUT_ITEMARTIST = 19;

      private static final int LAYOUT_ITEMARTISTALBUM = 20;

      private static final int LAYOUT_ITEMFOLDER = 21;

      private static final int LAYOUT_ITEMLIST = 22;

      private static final int LAYOUT_ITEMLISTALBUM = 23;

      private static final int LAYOUT_ITEMLISTARTIST = 24;

      private static final int LAYOUT_ITEMLOCALARTIST = 25;

      private static final int LAYOUT_ITEMLOCALMUSIC = 26;

      private static final int LAYOUT_ITEMPLAYLISTCARD = 27;

      private static final int LAYOUT_ITEMSKIDRIGHT1 = 28;

      private static final int LAYOUT_SHEETSONGSITEM = 29;

      private static final int LAYOUT_SUBHEADER = 30;

      private static final int LAYOUT_TOOLBAR = 31;

  /**
   * The capacity of 31 equals the number of entries. Adding a layout means adding a constant, a
   * put below and a case in getDataBinder.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(31);

  static {
    // Keys are resource ids from LayoutIds and values are the local keys. If two LayoutIds fields
    // held the same id, the later put would win and both names would resolve to the later layout's
    // binding.
    layoutIdMap.put(LayoutIds.activity_artist_detail, LAYOUT_ACTIVITYARTISTDETAIL);
    layoutIdMap.put(LayoutIds.activity_local_music, LAYOUT_ACTIVITYLOCALMUSIC);
    layoutIdMap.put(LayoutIds.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIdMap.put(LayoutIds.activity_mia_album, LAYOUT_ACTIVITYMIAALBUM);
    layoutIdMap.put(LayoutIds.activity_mia_artist, LAYOUT_ACTIVITYMIAARTIST);
    layoutIdMap.put(LayoutIds.activity_mia_folder, LAYOUT_ACTIVITYMIAFOLDER);
    layoutIdMap.put(LayoutIds.activity_music_player_top, LAYOUT_ACTIVITYMUSICPLAYERTOP);
    layoutIdMap.put(LayoutIds.activity_policy, LAYOUT_ACTIVITYPOLICY);
    layoutIdMap.put(LayoutIds.activity_protocol, LAYOUT_ACTIVITYPROTOCOL);
    layoutIdMap.put(LayoutIds.activity_search, LAYOUT_ACTIVITYSEARCH);
    layoutIdMap.put(LayoutIds.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIdMap.put(LayoutIds.dialog_music_detail, LAYOUT_DIALOGMUSICDETAIL);
    layoutIdMap.put(LayoutIds.dialog_permission_notification, LAYOUT_DIALOGPERMISSIONNOTIFICATION);
    layoutIdMap.put(LayoutIds.dialog_progress_home, LAYOUT_DIALOGPROGRESSHOME);
    layoutIdMap.put(LayoutIds.dialog_setting_more, LAYOUT_DIALOGSETTINGMORE);
    layoutIdMap.put(LayoutIds.dialog_statement, LAYOUT_DIALOGSTATEMENT);
    layoutIdMap.put(LayoutIds.dialog_tip_current_list, LAYOUT_DIALOGTIPCURRENTLIST);
    layoutIdMap.put(LayoutIds.item_album, LAYOUT_ITEMALBUM);
    layoutIdMap.put(LayoutIds.item_artist, LAYOUT_ITEMARTIST);
    layoutIdMap.put(LayoutIds.item_artist_album, LAYOUT_ITEMARTISTALBUM);
    layoutIdMap.put(LayoutIds.item_folder, LAYOUT_ITEMFOLDER);
    layoutIdMap.put(LayoutIds.item_list, LAYOUT_ITEMLIST);
    layoutIdMap.put(LayoutIds.item_list_album, LAYOUT_ITEMLISTALBUM);
    layoutIdMap.put(LayoutIds.item_list_artist, LAYOUT_ITEMLISTARTIST);
    layoutIdMap.put(LayoutIds.item_local_artist, LAYOUT_ITEMLOCALARTIST);
    layoutIdMap.put(LayoutIds.item_local_music, LAYOUT_ITEMLOCALMUSIC);
    layoutIdMap.put(LayoutIds.item_playlist_card, LAYOUT_ITEMPLAYLISTCARD);
    layoutIdMap.put(LayoutIds.item_skid_right_1, LAYOUT_ITEMSKIDRIGHT1);
    layoutIdMap.put(LayoutIds.sheet_songs_item, LAYOUT_SHEETSONGSITEM);
    layoutIdMap.put(LayoutIds.sub_header, LAYOUT_SUBHEADER);
    // The block runs once during class initialisation, so the map is complete before any
    // getDataBinder call.
    layoutIdMap.put(LayoutIds.toolbar, LAYOUT_TOOLBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a fresh list on every call, with the library's base-adapters mapper first and a
    // second module's mapper after it; the capacity of 2 matches the two adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tordabex.bases.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each call constructs a new binding object around the given view; nothing is cached here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unmapped layoutId gives 0 here, so the switch is skipped and null is returned rather than
    // throwing.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so any mapped layout whose root view has no tag
      // fails with RuntimeException, not IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default is needed: each of the 31 keys has a case, and each case either returns a new
      // binding or throws, so a mapped id never falls through to return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARTISTDETAIL: {
          // The binding class comes from this case, not from the layout name:
          // activity_artist_detail builds CollapsingHeaderBindingImpl. The tag must equal
          // "layout/activity_artist_detail_0" exactly; "layout/activity_artist_detail_1" or a
          // non-String tag goes to the throw below.
          if("layout/activity_artist_detail_0".equals(tag)) {
            return new CollapsingHeaderBindingImpl(bindingComponent, view);
          }
          // A present but wrong tag throws IllegalArgumentException naming this layout, unlike the
          // null-tag case above.
          throw new IllegalArgumentException("The tag for activity_artist_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALMUSIC: {
          // activity_local_music is bound by FishFragmentBindingImpl; as in many cases, the class
          // name does not follow the layout name, so the pairing must be looked up here rather
          // than guessed from names.
          if("layout/activity_local_music_0".equals(tag)) {
            return new FishFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMIAALBUM: {
          // This case and the next two build ActivityMiaAlbumBindingImpl,
          // ActivityMiaArtistBindingImpl and ActivityMiaFolderBindingImpl, named after their
          // layouts and imported from app.binding.
          if("layout/activity_mia_album_0".equals(tag)) {
            return new ActivityMiaAlbumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mia_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMIAARTIST: {
          if("layout/activity_mia_artist_0".equals(tag)) {
            return new ActivityMiaArtistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mia_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMIAFOLDER: {
          if("layout/activity_mia_folder_0".equals(tag)) {
            return new ActivityMiaFolderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mia_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICPLAYERTOP: {
          // activity_music_player_top builds SongTitleBindingImpl, a name unrelated to the layout.
          if("layout/activity_music_player_top_0".equals(tag)) {
            return new SongTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_player_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOLICY: {
          // activity_policy and activity_protocol build bindings named after their layouts.
          if("layout/activity_policy_0".equals(tag)) {
            return new ActivityPolicyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROTOCOL: {
          if("layout/activity_protocol_0".equals(tag)) {
            return new ActivityProtocolBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          // ActivitySearchBindingImpl, like SplashBindingImpl, is imported from the binding
          // package rather than app.binding, where the other activity bindings come from.
          if("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          // activity_splash builds SplashBindingImpl, not a class with the activity prefix.
          if("layout/activity_splash_0".equals(tag)) {
            return new SplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMUSICDETAIL: {
          // DialogMusicDetailBindingImpl also comes from the binding package.
          if("layout/dialog_music_detail_0".equals(tag)) {
            return new DialogMusicDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_music_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONNOTIFICATION: {
          // PermissionNotificationDialogBindingImpl comes from the binding package too; its name
          // reverses the layout's word order.
          if("layout/dialog_permission_notification_0".equals(tag)) {
            return new PermissionNotificationDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESSHOME: {
          // dialog_progress_home builds SeekBarPanelBindingImpl.
          if("layout/dialog_progress_home_0".equals(tag)) {
            return new SeekBarPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress_home is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETTINGMORE: {
          // dialog_setting_more builds SwitchSettingsBindingImpl.
          if("layout/dialog_setting_more_0".equals(tag)) {
            return new SwitchSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_setting_more is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTATEMENT: {
          if("layout/dialog_statement_0".equals(tag)) {
            // DialogStatementBindingImpl and SongItemBindingImpl are separate classes for
            // dialog_statement and item_artist. Swapping them would bind the wrong views.
            return new DialogStatementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_statement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIPCURRENTLIST: {
          // dialog_tip_current_list builds CheckableItemBindingImpl.
          if("layout/dialog_tip_current_list_0".equals(tag)) {
            return new CheckableItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip_current_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUM: {
          // item_album builds RowItemBindingImpl.
          if("layout/item_album_0".equals(tag)) {
            return new RowItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTIST: {
          if("layout/item_artist_0".equals(tag)) {
            return new SongItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTISTALBUM: {
          // item_artist_album builds ItemHeaderBindingImpl, not the item_artist binding; the two
          // layouts share a prefix but have separate keys 19 and 20.
          if("layout/item_artist_album_0".equals(tag)) {
            return new ItemHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_artist_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLDER: {
          // item_folder builds PlayerDetailsBindingImpl.
          if("layout/item_folder_0".equals(tag)) {
            return new PlayerDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIST: {
          // ListItemBindingImpl is taken from the binding package.
          if("layout/item_list_0".equals(tag)) {
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTALBUM: {
          // item_list_album builds ProfileImageBindingImpl, and item_list_artist in the next case
          // builds AvatarBindingImpl.
          if("layout/item_list_album_0".equals(tag)) {
            return new ProfileImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_list_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTARTIST: {
          if("layout/item_list_artist_0".equals(tag)) {
            return new AvatarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_list_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALARTIST: {
          // LocalArtistItemBindingImpl and the LocalMusicItemBindingImpl of the next case both
          // come from the binding package.
          if("layout/item_local_artist_0".equals(tag)) {
            return new LocalArtistItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_local_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALMUSIC: {
          if("layout/item_local_music_0".equals(tag)) {
            return new LocalMusicItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_local_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLISTCARD: {
          // item_playlist_card builds ImageTextItemBindingImpl.
          if("layout/item_playlist_card_0".equals(tag)) {
            return new ImageTextItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKIDRIGHT1: {
          // The tag keeps the layout name's own trailing "_1" before the "_0" suffix, so the
          // expected string is "layout/item_skid_right_1_0".
          if("layout/item_skid_right_1_0".equals(tag)) {
            return new ImageThreeTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_skid_right_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETSONGSITEM: {
          // sheet_songs_item builds GuidelineItemBindingImpl.
          if("layout/sheet_songs_item_0".equals(tag)) {
            return new GuidelineItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sheet_songs_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBHEADER: {
          // sub_header builds SingleTextBindingImpl.
          if("layout/sub_header_0".equals(tag)) {
            return new SingleTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sub_header is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          // Worked case: LayoutIds.toolbar gives key 31 from layoutIdMap and lands here; a tag of
          // "layout/toolbar_0" yields ToolbarBindingImpl, and any other tag value throws with that
          // value in the message.
          if("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(bindingComponent, view);
          }
          // The message appends the tag's string form, so an Integer tag of 5 reads "Received: 5".
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIdMap returned 0, that is, when layoutId is not one of this module's
    // 31 layouts.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked first because views[0] is read below; an empty array would otherwise throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a mapped id only the first view's tag is checked and a missing tag throws; every path
    // that does not throw returns null.
    if(layoutIdMap.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
