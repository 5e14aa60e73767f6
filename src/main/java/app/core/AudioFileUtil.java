package app.core;

import android.app.Activity;
import android.content.Context;

import app.playback.PlaybackState;

/**
 * The drawer's delete row: asks before deleting the current song from the media store.
 */
public final class AudioFileUtil {

    private AudioFileUtil() {
    }

    /**
     * Shows the delete dialog for the current song; confirming removes its row from the media
     * store (MediaStoreUtil.deleteAudioFile, which posts the list refresh). The context is the
     * calling activity, which hosts the dialog.
     */
    public static void deleteAudioFile(Context context) {
        DialogHelper.INSTANCE.showDeleteDialog((Activity) context, PlaybackState.INSTANCE.getCurrentAudio(), null);
    }
}
