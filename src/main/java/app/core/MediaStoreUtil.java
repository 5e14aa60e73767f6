/*
 * Wraps MediaStore access for audio: it deletes a track's row by file path and announces a
 * refresh, builds album art URIs, and resolves a content URI to a file path. init stores the
 * context that deleteAudioFile uses, so init has to run first.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.garlaren.farawaymia.bean.SendEventBus;

import kotlin.jvm.internal.Intrinsics;

public final class MediaStoreUtil {

    public static final MediaStoreUtil INSTANCE = new MediaStoreUtil();

    private static Context appContext;
    private static ContentResolver resolver;

    private MediaStoreUtil() {
    }

    public final void deleteAudioFile(String path) {
        Intrinsics.checkNotNullParameter(path, "dirPath");
        try {
            ContentResolver contentResolver;
            Context context = appContext;
            // Without init the delete is skipped, but the refresh event below is still posted.
            if (!(context == null || (contentResolver = context.getContentResolver()) == null)) {
                // Deletes rows of the external audio table whose _data column equals the path,
                // which is passed as a bound argument.
                contentResolver.delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        "_data = ?",
                        new String[]{path});
            }
            SendEventBus.FreshControl control = new SendEventBus.FreshControl();
            control.setFlags(1);
            LiveEventBus.get("eventbus_flag_state_fresh").post(control);
        } catch (Exception unused) {
            Context context = appContext;
            if (context != null) {
                UiUtil.showToastMessage(context, "该文件删除异常");
            }
        }
    }

    public final Uri getAlbumArtUri(long albumId) {
        // The id becomes the last path segment, so album 42 maps to a URI ending in /albumart/42.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public final String getFilePath(Context context , Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] strArr = {"_data"};
            cursor = contentResolver.query(uri, strArr, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                String string = cursor.getString(columnIndexOrThrow);
                cursor.close();
                return string;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Exception unused) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }

    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context;
        resolver = context.getContentResolver();
    }
}
