// A small replacement for androidx.databinding:databinding-runtime's DataBindingComponent (that
// library is not served here). The app's bindings only pass it along; it declares no adapters.
package androidx.databinding;

/** The component handed to the bindings; the layouts of this app use no binding adapters. */
public interface DataBindingComponent {
}
