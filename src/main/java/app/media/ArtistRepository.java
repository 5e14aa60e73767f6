/*
 * Builds Artist objects from MediaStore song rows read through SongRepository, for the whole
 * library, one artist id, or an artist-name search. Songs are first grouped into albums by
 * AlbumRepository.groupIntoAlbums, and those albums are then grouped into artists by artist id,
 * each step keeping the order of first appearance. The ORDER BY built from three stored sort
 * settings therefore sets artist order, album order within an artist and song order within an
 * album.
 */
package app.media;

import android.content.Context;
import android.app.Activity;

import com.garlaren.farawaymia.bean.Album;
import com.garlaren.farawaymia.bean.Artist;
import com.garlaren.farawaymia.bean.AudioBean;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistRepository {
    public static final ArtistRepository instance = new ArtistRepository();

    private ArtistRepository() {}

    // Returns the artist whose first album's first song has the given artist id, appending a new one when none matches.
    private Artist findArtist(ArrayList<Artist> artists, long artistId) {
        for (Artist artist : artists) {
            Collection albums = artist.getAlbums();
            Intrinsics.checkNotNull(albums);
            if (!albums.isEmpty()) {
                Collection songs = ((Album) artist.getAlbums().get(0)).getSongs();
                Intrinsics.checkNotNull(songs);
                if (!songs.isEmpty()) {
                    ArrayList<AudioBean> firstAlbumSongs = ((Album) artist.getAlbums().get(0)).getSongs();
                    Intrinsics.checkNotNull(firstAlbumSongs);
                    if (firstAlbumSongs.get(0).getArtistId() == artistId) {
                        Intrinsics.checkNotNullExpressionValue(artist, "artist");
                        return artist;
                    }
                }
            }
        }
        Artist newArtist = new Artist(null, 1, null);
        artists.add(newArtist);
        return newArtist;
    }

    /**
     * Albums with artist ids 3, 4, 3 give two artists, the first holding both id-3 albums in list
     * order. An album whose getArtistId() is null makes checkNotNull throw; a null list gives an
     * empty result.
     */
    private ArrayList<Artist> groupIntoArtists(ArrayList<Album> albums) {
        ArrayList<Artist> arrayList = new ArrayList<>();
        if (albums != null) {
            for (Album album : albums) {
                Long artistId = album.getArtistId();
                Intrinsics.checkNotNull(artistId);
                ArrayList albums2 = findArtist(arrayList, artistId).getAlbums();
                Intrinsics.checkNotNull(albums2);
                albums2.add(album);
            }
        }
        return arrayList;
    }

    private String buildSortOrder(Context context) {
        SettingsStore.Companion companion = SettingsStore.Companion;
        Intrinsics.checkNotNull(context);
        SettingsStore settingsStore = companion.getInstance(context);
        String artistSort = settingsStore != null ? settingsStore.getArtistSortOrder() : null;
        String artistAlbumSort = settingsStore != null ? settingsStore.getArtistAlbumSortOrder() : null;
        // Defaults give "artist_key, year DESC, track, title_key", so within an artist newer
        // albums come first.
        return artistSort + ", " + artistAlbumSort + ", " + (settingsStore != null ? settingsStore.getAlbumSongSortOrder() : null);
    }

    public final ArrayList<Artist> getAllArtists(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SongRepository songRepository = SongRepository.instance;
        ArrayList<AudioBean> cursorToList = songRepository.cursorToList(songRepository.querySongs(context, null, null, buildSortOrder(context)));
        // Albums are grouped over the whole library before being split by artist.
        return groupIntoArtists(AlbumRepository.instance.groupIntoAlbums(cursorToList));
    }

    public final Artist getArtist(Context context, long artistId) {
        Intrinsics.checkNotNullParameter(context, "context");
        SongRepository songRepository = SongRepository.instance;
        String selection = "artist_id=?";
        ArrayList<AudioBean> cursorToList = songRepository.cursorToList(songRepository.querySongs(context, selection, new String[] {String.valueOf(artistId)}, buildSortOrder(context)));
        // The songs of this one artist are grouped into albums and wrapped in a single Artist
        // without matching by id.
        return new Artist(AlbumRepository.instance.groupIntoAlbums(cursorToList));
    }

    public final ArrayList<Artist> searchArtists(Context context, String query) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(query, "query");
        SongRepository songRepository = SongRepository.instance;
        String selection = "artist LIKE ?";
        // Bound as an argument, but % and _ in the query act as LIKE wildcards, and an empty query
        // matches every non-null artist name.
        String[] selectionArgs = {"%" + query + "%"};
        ArrayList<AudioBean> cursorToList = songRepository.cursorToList(songRepository.querySongs(context, selection, selectionArgs, buildSortOrder(context)));
        return groupIntoArtists(AlbumRepository.instance.groupIntoAlbums(cursorToList));
    }

    /*
     * Static forms for screens that call ArtistRepository.x(activity, ...) as on an object; each
     * hands the call to the instance.
     */
    public static ArrayList<Artist> getAllArtists(Activity activity) {
        return instance.getAllArtists((Context) activity);
    }

    public static Artist getArtist(Activity activity, long artistId) {
        return instance.getArtist((Context) activity, artistId);
    }

    public static ArrayList<Artist> searchArtists(Activity activity, String query) {
        return instance.searchArtists((Context) activity, query);
    }
}
