// A small replacement for androidx.viewbinding:viewbinding's ViewBinding (that library is not served
// here): the one member a binding offers to any caller, its root view.
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout's views; ViewDataBinding implements it. */
public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}
