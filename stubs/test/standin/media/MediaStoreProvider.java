// A stand-in for Android's media store (the host's content provider for MediaStore.Audio, which
// Robolectric does not have), compiled for tests and the start only. It serves the rows of a song
// list file (see SongList) under authority "media", answering the app's queries with SQLite so their
// selection, arguments and sort order apply as on a device.
package standin.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Answers queries and deletes on content://media/external/audio/media (the collection,
 * MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) and content://media/external/audio/media/&lt;id&gt;
 * (one song). Other media store addresses have no rows here: queries on them give null, and
 * album art (content://media/external/audio/albumart/&lt;id&gt;) is not found, as for an album
 * without art. Deleting removes rows only, never files. Rows come from {@link #load(List)}.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";

    private static final List<String> AUDIO_PATH = Arrays.asList("external", "audio", "media");

    private static final String TABLE = "audio";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY, "
                + "_data TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT, "
                + "title TEXT, title_key TEXT, "
                + "artist TEXT, artist_id INTEGER, artist_key TEXT, "
                + "album TEXT, album_id INTEGER, album_key TEXT, "
                + "duration INTEGER, year INTEGER, track INTEGER, is_music INTEGER, "
                + "date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    /** Adds the songs as rows; returns how many rows the store holds. */
    public int load(List<SongList.Song> songs) {
        db.beginTransaction();
        try {
            for (SongList.Song song : songs) {
                db.insertOrThrow(TABLE, null, song.toRow());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count();
    }

    /** How many songs the store holds now. */
    public int count() {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * The audio row id the uri names: -1 for the whole collection, the id for one song, null for
     * an address this store does not serve.
     */
    private static Long audioId(Uri uri) {
        if (!AUTHORITY.equals(uri.getAuthority())) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !segments.subList(0, 3).equals(AUDIO_PATH)) {
            return null;
        }
        if (segments.size() == 3) {
            return -1L;
        }
        if (segments.size() == 4) {
            try {
                return Long.parseLong(segments.get(3));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** selection narrowed to one id when the uri names a song; the id is passed as an argument. */
    private static String where(long id, String selection) {
        if (id < 0) {
            return selection;
        }
        return selection == null || selection.trim().isEmpty() ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] whereArgs(long id, String[] selectionArgs) {
        if (id < 0) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(id));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Long id = audioId(uri);
        if (id == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE, projection, where(id, selection), whereArgs(id, selectionArgs),
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = audioId(uri);
        if (id == null) {
            return 0;
        }
        int deleted = db.delete(TABLE, where(id, selection), whereArgs(id, selectionArgs));
        if (deleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        Long id = audioId(uri);
        if (id == null) {
            return null;
        }
        return id < 0 ? "vnd.android.cursor.dir/audio" : "vnd.android.cursor.item/audio";
    }

    /** Closes the store's database; the provider answers nothing afterwards. */
    @Override
    public void shutdown() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /** The app adds no songs through the media store; songs come from the song list. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The media store stand-in takes its songs from the song list");
    }

    /** The app changes no songs through the media store. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store stand-in does not change songs");
    }
}
