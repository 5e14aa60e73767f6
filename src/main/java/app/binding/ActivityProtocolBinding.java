/*
 * Holds four view references of the agreement layout, each assigned once in the constructor after
 * the superclass takes the binding component, root view and local field count.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Typed views of the agreement page. Root is the ConstraintLayout itself, exposed beside the icon,
 * container and divider.
 */
public abstract class ActivityProtocolBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View divider;

    /**
     * Arguments are matched to fields only by position, so an implementing subclass must pass
     * root, icon, container and divider in this order.
     */
    protected ActivityProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root
        , AppCompatImageView icon
        , LinearLayout container
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.divider = divider;
    }
}
