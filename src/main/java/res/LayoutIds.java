/*
 * Maps names to R.layout ids in two groups. The first repeats each layout's own name, and the
 * second gives further names, each equal to a value in the first group. Because several names can
 * hold the same int, a layout id that is looked up or compared never shows which name the caller
 * used, and editing one layout file changes what every name for it inflates. The private
 * constructor keeps the class from being created.
 */
package res;

import com.garlaren.farawaymia.R;

/**
 * Layout ids (R.layout values) under the names the code uses: the layout names and the aliases of
 * res.LayoutIds, app.res.LayoutIds and app.ids.LayoutIds.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    /**
     * One constant per layout, named exactly like the layout file and in alphabetical order; a
     * renamed or deleted layout fails the build on its line.
     */
    public static final int activity_artist_detail = R.layout.activity_artist_detail;
    public static final int activity_local_music = R.layout.activity_local_music;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_mia_album = R.layout.activity_mia_album;
    public static final int activity_mia_artist = R.layout.activity_mia_artist;
    public static final int activity_mia_folder = R.layout.activity_mia_folder;
    public static final int activity_music_player_top = R.layout.activity_music_player_top;
    public static final int activity_policy = R.layout.activity_policy;
    public static final int activity_protocol = R.layout.activity_protocol;
    public static final int activity_search = R.layout.activity_search;
    public static final int activity_splash = R.layout.activity_splash;
    public static final int dialog_music_detail = R.layout.dialog_music_detail;
    public static final int dialog_permission_notification = R.layout.dialog_permission_notification;
    public static final int dialog_progress_home = R.layout.dialog_progress_home;
    public static final int dialog_setting_more = R.layout.dialog_setting_more;
    public static final int dialog_statement = R.layout.dialog_statement;
    public static final int dialog_tip_current_list = R.layout.dialog_tip_current_list;
    public static final int item_album = R.layout.item_album;
    public static final int item_artist = R.layout.item_artist;
    public static final int item_artist_album = R.layout.item_artist_album;
    public static final int item_cover = R.layout.item_cover;
    public static final int item_current_add = R.layout.item_current_add;
    public static final int item_folder = R.layout.item_folder;
    public static final int item_list = R.layout.item_list;
    public static final int item_list_album = R.layout.item_list_album;
    public static final int item_list_artist = R.layout.item_list_artist;
    public static final int item_local_artist = R.layout.item_local_artist;
    public static final int item_local_music = R.layout.item_local_music;
    public static final int item_playlist_card = R.layout.item_playlist_card;
    public static final int item_skid_right_1 = R.layout.item_skid_right_1;
    public static final int notification_player = R.layout.notification_player;
    public static final int sheet_songs_item = R.layout.sheet_songs_item;
    public static final int sub_header = R.layout.sub_header;
    public static final int toolbar = R.layout.toolbar;

    // Other names the code uses for the same layouts.
    public static final int activityFolder = R.layout.activity_mia_folder;
    /**
     * Every alias in this group is set from a layout already listed above, so the group adds no
     * new layouts.
     */
    public static final int activityMusicPlayerTop = R.layout.activity_music_player_top;
    public static final int activitySearch = R.layout.activity_search;
    /**
     * album and artist point at the activity layouts activity_mia_album and activity_mia_artist,
     * not at the row layouts item_album and item_artist.
     */
    public static final int album = R.layout.activity_mia_album;
    public static final int artist = R.layout.activity_mia_artist;
    public static final int subHeader = R.layout.sub_header;
    public static final int itemList = R.layout.item_list;
    public static final int itemListAlbum = R.layout.item_list_album;
    public static final int itemListArtist = R.layout.item_list_artist;
    public static final int dialogDetails = R.layout.dialog_music_detail;
    /**
     * These three aliases don't match their layout names: confirmSettingDialog inflates
     * dialog_permission_notification, seekBarSettingDialog inflates dialog_progress_home and
     * toggleSettingDialog inflates dialog_tip_current_list. Check the target before editing a
     * layout by its alias.
     */
    public static final int confirmSettingDialog = R.layout.dialog_permission_notification;
    public static final int seekBarSettingDialog = R.layout.dialog_progress_home;
    public static final int toggleSettingDialog = R.layout.dialog_tip_current_list;
    /**
     * privacyNav is dialog_setting_more and privacyStatement is dialog_statement.
     */
    public static final int privacyNav = R.layout.dialog_setting_more;
    public static final int privacyStatement = R.layout.dialog_statement;
    /**
     * item_row is item_album and itemHeader is item_artist_album; neither alias names its layout.
     */
    public static final int item_row = R.layout.item_album;
    public static final int itemHeader = R.layout.item_artist_album;
    /**
     * playerDetails inflates item_folder, a row layout, and the three aliases below it point at
     * sheet_songs_item, item_playlist_card and item_skid_right_1.
     */
    public static final int playerDetails = R.layout.item_folder;
    public static final int guideline_item = R.layout.sheet_songs_item;
    public static final int image_text_item = R.layout.item_playlist_card;
    public static final int image_three_text = R.layout.item_skid_right_1;
    public static final int notificationLayout = R.layout.notification_player;
}
