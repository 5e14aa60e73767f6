/*
 * Builds the two dialogs that the audio popup menu opens for one AudioBean. The first is a confirm
 * dialog that deletes the track through MediaStoreUtil and reports true to a callback. The second
 * is a detail card, inflated from a data-binding layout, that fills its text fields from the bean
 * and loads the cover art. The static helpers are the click handlers that the lambdas in the
 * public methods route to.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.garlaren.farawaymia.bean.AudioBean;

import java.util.Arrays;

import app.binding.DialogMusicDetailBinding;

import res.LayoutIds;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DialogHelper {

    public static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    /**
     * Runs on the positive button and acts only when the bean and its data path are non-null.
     * deleteAudioFile handles its own failures, so the callback always gets true once it returns;
     * the dialog is cancelled after that.
     */
    private static  void onDeleteConfirmed (
            AudioBean audioBean,
            Function1 callback,
            DialogInterface dialogInterface,
            int which) {

        String data;
        if (audioBean != null && (data = audioBean.getData()) != null) {
            MediaStoreUtil.INSTANCE.deleteAudioFile(data);
            if (callback != null) {
                callback.invoke(true);
            }
            if (dialogInterface != null) {
                dialogInterface.cancel();
            }
        }
    }

    /**
     * The negative button does nothing beyond the closing that AlertDialog buttons already do.
     */
    private static void onDeleteCancelled (
            DialogInterface dialogInterface,
            int which) {
    }

    private static void onDismissClick(
            Dialog dialog,
            View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        dialog.dismiss();
    }

    public final void showDeleteDialog(Activity activity,
            AudioBean audioBean,
            Function1 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除音乐");
        if (audioBean != null) {
            builder.setMessage("Mia将删除：" + audioBean.getTitle());
        }
        // Back press and outside touches are ignored, so only the two buttons close this dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("删除", (dialog, which) -> onDeleteConfirmed(audioBean, callback, dialog, which));
        builder.setNegativeButton("取消",  ((dialog, which) -> onDeleteCancelled(dialog, which)));
        builder.show();

    }

    public final void showDetailsDialog(Activity activity,
            AudioBean audioBean) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        DialogMusicDetailBinding binding = (DialogMusicDetailBinding) DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                LayoutIds.dialogDetails,
                null,
                false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay…          false\n        )");

        Dialog dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        // showImmersive shows the dialog itself, so the fields below are filled into a dialog
        // already on screen. When there is no window, the dialog is never shown.
        UiUtil.showImmersive(dialog);
        if (audioBean != null) {
            binding.DetailsTitle.setText(String.valueOf(audioBean.getTitle()));
            binding.DetailsArtist.setText(String.valueOf(audioBean.getArtist()));
            binding.DetailsAlbum.setText("专辑:" + audioBean.getAlbum());
            binding.DetailsDuration.setText("时长:" + audioBean.getDuration());
            binding.DetailsPath.setText("位置:" + audioBean.getData());
            // Converts bytes to megabytes with one decimal: 5,242,880 bytes gives 5.0, shown as
            // 5.0M.
            String sizeText = String.format("%.1f", Arrays.copyOf(new Object[]{
                    Double.valueOf(((double) audioBean.getSize()) / 1024.0d / 1024.0d)
            }, 1));
            Intrinsics.checkNotNullExpressionValue(sizeText, "format(format, *args)");
            binding.DetailsSize.setText("质量:" + sizeText + "M");
            String bitRate = audioBean.getBitRate();
            // The bit-rate string is parsed as an int and divided by 1000 with integer division,
            // so "320000" shows as 320kbps.
            binding.DetailsBitRate.setText("比特率:"
                    + (bitRate != null ? Integer.valueOf(Integer.parseInt(bitRate) / 1000) : null) + "kbps");
            // The close button is wired only when a bean is given; since the dialog is cancelable,
            // back or an outside touch still closes it.
            binding.DetailsClose.setOnClickListener(view -> onDismissClick(dialog, view));
            // Mode 4 selects the loadAlbumArt branch that shows the default cover placeholder
            // while loading.
            ImageUtil.INSTANCE.loadAlbumArt(
                    activity,
                    audioBean.getAlbumId(),
                    binding.DetailsCover,
                    4);
        }
    }
}
