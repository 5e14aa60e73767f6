/*
 * Builds Album objects from MediaStore song rows read through SongRepository, for the whole
 * library, one album id, or an album-name search. Each query is ordered by the stored album sort
 * followed by the stored song-in-album sort. The resulting songs are grouped into albums by album
 * id in the order they first appear, so the sort order decides both album order and song order
 * within an album.
 */
package app.media;

import android.content.Context;
import android.app.Activity;

import com.garlaren.farawaymia.bean.Album;
import com.garlaren.farawaymia.bean.AudioBean;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumRepository {
    public static final AlbumRepository instance = new AlbumRepository();

    private AlbumRepository() {}

    // Returns the album whose first song has the given album id, appending a new one when none matches.
    private Album findAlbum(ArrayList<Album> albums, long albumId) {
        for (Album album : albums) {
            Collection songs = album.getSongs();
            Intrinsics.checkNotNull(songs);
            if (!songs.isEmpty() && ((AudioBean) album.getSongs().get(0)).getAlbumId() == albumId) {
                Intrinsics.checkNotNullExpressionValue(album, "album");
                return album;
            }
        }
        Album newAlbum = new Album(null, 1, null);
        albums.add(newAlbum);
        return newAlbum;
    }

    private String buildSortOrder(Context context) {
        SettingsStore.Companion companion = SettingsStore.Companion;
        Intrinsics.checkNotNull(context);
        SettingsStore settingsStore = companion.getInstance(context);
        String albumSort = settingsStore != null ? settingsStore.getAlbumSortOrder() : null;
        // With the default settings this gives "album_key, track, title_key", used as the query's
        // ORDER BY.
        return albumSort + ", " + (settingsStore != null ? settingsStore.getAlbumSongSortOrder() : null);
    }

    public final Album getAlbum(Context context, long albumId) {
        Intrinsics.checkNotNullParameter(context, "context");
        SongRepository songRepository = SongRepository.instance;
        String selection = "album_id=?";
        ArrayList<AudioBean> cursorToList = songRepository.cursorToList(songRepository.querySongs(context, selection, new String[] {String.valueOf(albumId)}, buildSortOrder(context)));
        // No grouping here: every song the query returns goes into one Album.
        return new Album(cursorToList);
    }

    public final ArrayList<Album> getAllAlbums(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SongRepository songRepository = SongRepository.instance;
        ArrayList<AudioBean> cursorToList = songRepository.cursorToList(songRepository.querySongs(context, null, null, buildSortOrder(context)));
        return groupIntoAlbums(cursorToList);
    }

    /**
     * Songs with album ids 5, 7, 5 give two albums: first [song 1, song 3] for id 5, then [song 2]
     * for id 7. A null list gives an empty result.
     */
    public final ArrayList<Album> groupIntoAlbums(ArrayList<AudioBean> list) {
        ArrayList<Album> arrayList = new ArrayList<>();
        if (list != null) {
            for (AudioBean musicItem : list) {
                Album findAlbum = findAlbum(arrayList, musicItem.getAlbumId());
                ArrayList songs = findAlbum.getSongs();
                Intrinsics.checkNotNull(songs);
                songs.add(musicItem);
            }
        }
        return arrayList;
    }

    public final ArrayList<Album> searchAlbums(Context context, String query) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(query, "query");
        SongRepository songRepository = SongRepository.instance;
        String selection = "album LIKE ?";
        // The query is bound as an argument, but a % or _ inside it still acts as a LIKE wildcard,
        // and an empty query matches every non-null album name.
        String[] selectionArgs = {"%" + query + "%"};
        return groupIntoAlbums(songRepository.cursorToList(songRepository.querySongs(context, selection, selectionArgs, buildSortOrder(context))));
    }

    /*
     * Static forms for screens that call AlbumRepository.x(activity, ...) as on an object; each
     * hands the call to the instance.
     */
    public static ArrayList<Album> getAllAlbums(Activity activity) {
        return instance.getAllAlbums((Context) activity);
    }

    public static Album getAlbum(Activity activity, long albumId) {
        return instance.getAlbum((Context) activity, albumId);
    }

    public static ArrayList<Album> searchAlbums(Activity activity, String query) {
        return instance.searchAlbums((Context) activity, query);
    }
}
