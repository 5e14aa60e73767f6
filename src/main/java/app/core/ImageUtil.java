/*
 * Loads images into views with Glide and derives view colors from bitmaps with Palette.
 * loadAlbumArt turns an album id into an art URI through AlbumArtUriProvider and picks a crop,
 * placeholder, color filter or blur by a mode number. The two extract methods run Palette
 * asynchronously and hand each result to the static apply helpers. exitApp tears the app down: it
 * cancels a notification, finishes all activities through ActivityStack and kills the process.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.garlaren.farawaymia.service.AudioService;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import app.artwork.AlbumArtUriProvider;

import res.DrawableIds;

import kotlin.jvm.internal.Intrinsics;

public final class ImageUtil {

    public static final ImageUtil INSTANCE = new ImageUtil();

    private ImageUtil() {
    }

    /**
     * Palette callback for extractBackgroundColor that uses the dominant swatch; a null palette or
     * swatch leaves the background untouched.
     */
    private static void applyPaletteBackground(
            View view,
            Palette palette) {
        Intrinsics.checkNotNullParameter(view, "$view");
        if (palette != null) {
            Palette.Swatch swatch = palette.getDominantSwatch();
            if (swatch != null) {
                view.setBackgroundColor(swatch.getRgb());
            }
        }
    }

    /**
     * Palette callback for extractTintColor that uses the vibrant swatch, applied as a background
     * tint list rather than a plain color; a null palette or swatch changes nothing.
     */
    private static void applyPaletteTint(
            View view,
            Palette palette) {
        Intrinsics.checkNotNullParameter(view, "$view");
        if (palette != null) {
            Palette.Swatch swatch = palette.getVibrantSwatch();
            if (swatch != null) {
                view.setBackgroundTintList(ColorStateList.valueOf(swatch.getRgb()));
            }
        }

    }

    public final void extractBackgroundColor(
            Bitmap bitmap,
            View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (bitmap != null) {
            // generate with a listener computes off the calling thread and calls back later,
            // quantizing to at most 10 colors. A null bitmap leaves the view unchanged.
            Palette.from(bitmap).maximumColorCount(10)
                    .generate(palette -> applyPaletteBackground(
                            view, palette));
        }
    }

    public final void extractTintColor(
            Bitmap bitmap ,
            View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (bitmap != null) {
            Palette.from(bitmap).maximumColorCount(10)
                    .generate(palette -> applyPaletteTint(
                            view,
                            palette));
        }
    }

    public final void loadResImage( Context context ,
            int resId ,
            ImageView view ) {
        Intrinsics.checkNotNullParameter(context, "ac");
        Intrinsics.checkNotNullParameter(view, "vw");
        Glide.with(context).load(resId).into(view);
    }

    public final void loadAlbumArt(
            Context ac,
            long albumId ,
            ImageView view,
            int mode
    ) {
        Intrinsics.checkNotNullParameter(ac, "ac");
        Intrinsics.checkNotNullParameter(view, "vw");
        // Each supported mode builds a RequestBuilder. Any other mode returns before loading, so
        // the view keeps whatever it already showed.
        BaseRequestOptions options = null;
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 4) {
                    if (mode == 5) {
                        // Mode 5 gives center-cropped art with a color filter and no blur.
                        options = ((RequestBuilder) Glide.with(ac).load(AlbumArtUriProvider.INSTANCE.getAlbumArtUri(albumId)).centerCrop())
                                .transform(
                                        new ColorFilterTransformation(889192448));
                    } else {
                        return;
                    }
                } else {
                    // Mode 4 gives center-cropped art with the default cover as placeholder.
                    options = ((RequestBuilder) Glide.with(ac).load(AlbumArtUriProvider.INSTANCE.getAlbumArtUri(albumId)).placeholder(DrawableIds.defaultCover).centerCrop())
                            ;
                }
            } else {
                // Mode 2 gives center-cropped art with a color filter followed by a blur.
                options = ((RequestBuilder) Glide.with(ac).load(AlbumArtUriProvider.INSTANCE.getAlbumArtUri(albumId)).centerCrop())
                        .transform(
                                new ColorFilterTransformation(1342177280),
                                new BlurTransformation(25 , 8));
            }
        } else {
            // Mode 1 gives a plain center crop.
            options = Glide.with(ac).load(AlbumArtUriProvider.INSTANCE.getAlbumArtUri(albumId)).centerCrop();
        }
        ((RequestBuilder) options).into(view);
    }

    public static void exitApp() {
        NotificationManager manager = AudioService.Companion.getNotificationManager();
        if (manager != null) {
            manager.cancel(1);
        }
        // Order matters: first the notification, then the activities (which also clears App
        // handler messages), and only then the process.
        ActivityStack.INSTANCE.finishAll();
        Process.killProcess(Process.myPid());
    }

    /**
     * Kotlin screens call loadAlbumArt through the class name, which reaches only static members:
     * this bridge takes the calling activity and loads as the instance method does.
     */
    public static void loadAlbumArt(Activity ac, long albumId, ImageView view, int mode) {
        INSTANCE.loadAlbumArt((Context) ac, albumId, view, mode);
    }

}
