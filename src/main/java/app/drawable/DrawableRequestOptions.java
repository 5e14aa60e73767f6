package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * Transition options that cross-fade drawables. withFrameDuration(250) gives a 250 ms fade.
 */
public final class DrawableRequestOptions extends TransitionOptions<DrawableRequestOptions, Drawable> {
    public static DrawableRequestOptions withFrameDuration(int duration) {
        return new DrawableRequestOptions().setFrameDuration(duration);
    }

    public DrawableRequestOptions setFrameDuration(int duration) {
        return setFrameOption(new DrawableCrossFadeFactory.Builder(duration));
    }

    public DrawableRequestOptions setFrameOption(DrawableCrossFadeFactory.Builder frameOption) {
        return setOption(frameOption.build());
    }

    public DrawableRequestOptions setOption(DrawableCrossFadeFactory option) {
        return (DrawableRequestOptions) transition(option);
    }

    @Override
    public boolean equals(Object o) {
        // Only instances of this class can compare equal.
        return o instanceof DrawableRequestOptions && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
