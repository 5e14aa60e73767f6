package app.media;

import android.content.Context;
import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garlaren.farawaymia.bean.AudioBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless singleton reading audio rows from the external media store.
 */
public final class SongRepository {
    public static final SongRepository instance = new SongRepository();
    /**
     * toAudioBean reads these columns by position 0 to 9, so inserting or moving an entry shifts
     * every field it builds.
     */
    private static final String[] PROJECTION = {"_id", "year", "_data", "_size", "title", "artist", "artist_id", "album", "duration", "album_id"};

    private SongRepository() {
    }

    // Bit 8 of the mask marks the sort order as omitted; the stored song sort order is used instead.
    public static Cursor querySongs$default(SongRepository songRepository, Context context, String selection, String[] selectionArgs, String sortOrder, int mask, Object marker) {
        if ((mask & 8) != 0) {
            SettingsStore settingsStore = SettingsStore.Companion.getInstance(context);
            sortOrder = settingsStore != null ? settingsStore.getSongSortOrder() : null;
        }
        return songRepository.querySongs(context, selection, selectionArgs, sortOrder);
    }

    /**
     * The cursor must come from querySongs so its columns follow PROJECTION.
     */
    private AudioBean toAudioBean(Cursor cursor) {
        long id = cursor.getLong(0);
        String year = cursor.getString(1);
        // A song without a year (an untagged file) gets an empty one, as AudioBean reads it.
        if (year == null) year = "";
        String data = cursor.getString(2);
        long size = cursor.getLong(3);
        String title = cursor.getString(4);
        String artist = cursor.getString(5);
        long artistId = cursor.getLong(6);
        String album = cursor.getString(7);
        cursor.getString(8);
        long albumId = cursor.getLong(9);
        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
        SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
        // Duration is in milliseconds and is formatted as a time offset from the epoch. UTC keeps
        // the device time zone from shifting it, so 245000 ms gives "04:05".
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String thisduration = durationFormat.format(new Date(duration));
        // The data, title, artist and album columns must be non-null for every row, or these
        // checks throw and the whole list fails.
        Intrinsics.checkNotNullExpressionValue(year, "year");
        Intrinsics.checkNotNullExpressionValue(data, "data");
        Intrinsics.checkNotNullExpressionValue(title, "title");
        Intrinsics.checkNotNullExpressionValue(artist, "artist");
        Intrinsics.checkNotNullExpressionValue(album, "album");
        Intrinsics.checkNotNullExpressionValue(thisduration, "thisduration");
        return new AudioBean(id, year, data, size, title, artist, artistId, album, thisduration, albumId, "0", false, "0");
    }

    /**
     * Every query keeps only music rows with a non-empty title. A caller's selection is ANDed onto
     * that filter. A null or blank selection gets the base filter alone.
     */
    public final Cursor querySongs(Context context, String selection, String[] args, String sortOrder) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (selection != null) {
            // Trim whitespace from both ends to see whether the caller's selection adds a condition.
            int end = selection.length() - 1;
            boolean startFound = false;
            int start = 0;
            while (start <= end) {
                // Any character with a code of 32 or below counts as whitespace, which covers
                // space, tab, newline and the other control characters.
                boolean isWhitespace = Intrinsics.compare(selection.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!isWhitespace) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!isWhitespace) {
                    break;
                } else {
                    end--;
                }
            }
            if (!Intrinsics.areEqual(selection.subSequence(start, end + 1).toString(), "")) {
                selection = "is_music=1 AND title != '' AND " + selection;
            } else {
                selection = "is_music=1 AND title != ''";
            }
        } else {
            selection = "is_music=1 AND title != ''";
        }
        Cursor cursor = null;
        try {
            // args fill the ? placeholders in the caller's part of the selection. A null sortOrder
            // leaves the row order to the provider.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, args, sortOrder);
        } catch (SecurityException ignored) {
            // Without storage permission the cursor stays null, which yields an empty list.
        }
        return cursor;
    }

    /**
     * Passes mask 8, so the null sort order is replaced by the stored song sort order.
     */
    public final ArrayList<AudioBean> searchSongs(Context context, String query) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(query, "query");
        return cursorToList(querySongs$default(this, context, "title LIKE ?", new String[]{"%" + query + "%"}, null, 8, null));
    }

    /**
     * Closes the cursor even when it has no rows or a row can't be read. A null cursor, as after a
     * SecurityException, gives an empty list.
     */
    public final ArrayList<AudioBean> cursorToList(Cursor cursor) {
        ArrayList<AudioBean> arrayList = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(toAudioBean(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Above 1,411,000 gives "HR", above 320,000 "SQ", exactly 320,000 "HQ", and anything else an
     * empty string. For example, 900,000 gives "SQ" and 128,000 gives "".
     */
    public final String qualityLabel(long bitRate) {
        return bitRate > 1411000 ? "HR" : bitRate > 320000 ? "SQ" : bitRate == 320000 ? "HQ" : "";
    }

    /**
     * Static form for screens that call SongRepository.searchSongs(activity, query).
     */
    public static ArrayList<AudioBean> searchSongs(Activity activity, String query) {
        return instance.searchSongs((Context) activity, query);
    }
}
