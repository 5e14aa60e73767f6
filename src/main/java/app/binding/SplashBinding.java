/*
 * Abstract holder for the splash views: a subclass resolves the icon and the title from the
 * inflated layout and passes them to the constructor, which stores them in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the splash layout (activity_splash): the app icon and its title.
 */
public abstract class SplashBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView splashIcon;
    @NonNull
    public final TextView splashTitle;

    /**
     * Both views must be non-null.
     */
    protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView splashIcon
        , TextView splashTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashIcon = splashIcon;
        this.splashTitle = splashTitle;
    }
}
