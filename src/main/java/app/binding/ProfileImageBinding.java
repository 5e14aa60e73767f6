package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed views of an album search result: a CircleImageView and two text views, set once by the
 * constructor.
 */
public abstract class ProfileImageBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView titleText;

    protected ProfileImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar
        , TextView nameText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.titleText = titleText;
    }
}
