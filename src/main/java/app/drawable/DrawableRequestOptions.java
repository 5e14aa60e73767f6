/*
 * Glide TransitionOptions for Drawable targets whose only setting is a cross-fade. The static
 * factory and the three crossFade overloads each narrow down to transition() with a
 * DrawableCrossFadeFactory.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * Transition options that cross-fade drawables. withCrossFade(250) gives a 250 ms fade.
 */
public final class DrawableRequestOptions extends TransitionOptions<DrawableRequestOptions, Drawable> {
    public static DrawableRequestOptions withCrossFade(int duration) {
        return new DrawableRequestOptions().crossFade(duration);
    }

    public DrawableRequestOptions crossFade(int duration) {
        return crossFade(new DrawableCrossFadeFactory.Builder(duration));
    }

    public DrawableRequestOptions crossFade(DrawableCrossFadeFactory.Builder builder) {
        return crossFade(builder.build());
    }

    public DrawableRequestOptions crossFade(DrawableCrossFadeFactory option) {
        return transition(option);
    }

    @Override
    public boolean equals(Object o) {
        // Equality also requires this class, so another TransitionOptions subclass with the same
        // transition is not equal. Keeping the parent's hashCode stays consistent, since equal
        // objects already pass super.equals.
        return o instanceof DrawableRequestOptions && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
