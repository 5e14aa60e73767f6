/*
 * Abstract holder for the dialog's two answer views: a subclass looks them up in the inflated
 * layout and passes them to the constructor once.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the yes/no dialog (dialog_permission_notification): the two answer buttons.
 */
public abstract class ConfirmItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView positiveButton;
    @NonNull
    public final TextView negativeButton;

    /**
     * Both views must be non-null; the fields are final, so they are fixed at construction.
     */
    protected ConfirmItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView positiveButton
        , TextView negativeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
