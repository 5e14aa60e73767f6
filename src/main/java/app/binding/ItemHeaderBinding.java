/*
 * Gives typed access to an image view and a text view of one layout. Its static factories inflate
 * that layout through ViewDataBinding.inflateInternal and return the binding, with inflate()
 * delegating to inflateWithComponent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes an album card's cover and title. Subclasses pass both already cast, in parameter order.
 */
public abstract class ItemHeaderBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final TextView title;

    protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView icon
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }
    /**
     * Inflates res.LayoutIds.itemHeader with the given component. root may be null, and
     * attachToRoot decides whether the inflated view is added to it.
     */
    @NonNull
    public static ItemHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, res.LayoutIds.itemHeader, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as inflateWithComponent, using DataBindingUtil's default component.
     */
    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
