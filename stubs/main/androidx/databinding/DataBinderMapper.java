// A small replacement for androidx.databinding:databinding-runtime's DataBinderMapper (that library
// is not served here): a mapper turns an inflated layout into the binding class made for it.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a layout id and its inflated view(s) to a binding; null when the layout is not its own. */
public abstract class DataBinderMapper {

    /** The binding for a layout inflated as one root view, or null if this mapper does not map layoutId. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a layout inflated as several root views (a merge layout), or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Mappers of the modules this one depends on; they are consulted for layouts this one does not map. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
