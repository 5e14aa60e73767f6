// A small replacement for androidx.databinding:databinding-runtime's ViewDataBinding (that library is
// not served here). It holds what the app's generated binding classes call: the slot mapping of an
// inflated layout (mapBindings), included layouts, the root tag, contained bindings and the rebind
// cycle (invalidateAll -> requestRebind -> executeBindings).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Base of every binding class. A subclass maps its layout's views into slots with
 * {@link #mapBindings}, keeps them in fields, marks itself as the root's binding with
 * {@link #setRootTag} and then calls {@link #invalidateAll()}, which asks for a rebind.
 */
public abstract class ViewDataBinding implements ViewBinding {

    /**
     * Key of the keyed view tag that holds a root's binding. It lies in package 0x7e, which aapt2
     * gives to no resource (the app and its libraries are linked into 0x7f, the framework is 0x01),
     * so it never meets a resource id.
     */
    static final int BINDING_TAG_KEY = 0x7e0d0b01;

    private static final String LAYOUT_TAG_PREFIX = "layout";

    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View root;

    /** The component this binding was made with (may be null); handed on to included layouts. */
    protected final DataBindingComponent mBindingComponent;

    /** The binding whose layout includes this one's; rebinds go through it. */
    private ViewDataBinding containingBinding;

    private boolean pendingRebind;

    private boolean executing;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executeBindingsInternal();
        }
    };

    /**
     * @param bindingComponent the DataBindingComponent (or null)
     * @param root the root view of the bound layout
     * @param localFieldCount how many observable fields the layout's expressions watch; the layouts
     *     here declare no observable variables, so nothing is registered for them
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
        this.root = root;
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent.");
        }
        return (DataBindingComponent) bindingComponent;
    }

    /** The outermost view of the bound layout. */
    @Override
    public View getRoot() {
        return root;
    }

    /** Marks every expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    /** True while changes wait for {@link #executeBindings()}. */
    public abstract boolean hasPendingBindings();

    /** Applies the pending changes to the views. */
    protected abstract void executeBindings();

    /**
     * Asks for {@link #executeBindings()} to run: a contained binding hands the request to the
     * binding that includes it; otherwise one run is posted to the main thread (several requests
     * before it runs give one run).
     */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(rebindRunnable);
    }

    private void executeBindingsInternal() {
        if (containingBinding != null) {
            containingBinding.executeBindingsInternal();
            return;
        }
        runOwnBindings();
    }

    private void runOwnBindings() {
        if (executing) {
            // A rebind asked for while this binding is being evaluated runs afterwards.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Runs an included binding's pending bindings inside the pass of the binding that includes it. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.runOwnBindings();
    }

    /**
     * Ties an included layout's binding to this one: its rebind requests go through this binding
     * and it is evaluated in this binding's pass.
     */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Records this binding on its root, so DataBindingUtil.getBinding(root) finds it. */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /** Records this binding on each root of a multi-root layout. */
    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(BINDING_TAG_KEY, this);
        }
    }

    /** The binding recorded on view by setRootTag, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(BINDING_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /** Inflates layoutId and returns its binding, as DataBindingUtil.inflate does. */
    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    /**
     * Walks the view tree under root and returns its views by slot:
     * <ul>
     * <li>the root, tagged "layout/&lt;name&gt;_N", goes to slot N (0 for a layout's own root);</li>
     * <li>a view tagged "binding_N" goes to slot N;</li>
     * <li>a view whose id is a key of viewsWithIds goes to that slot;</li>
     * <li>a child of an include host (a view in a slot that includes names) whose tag is
     *     "layout/&lt;included name&gt;_..." is bound with the included layout's own binding, which
     *     goes to the include's slot; its views belong to that binding and are not walked here.</li>
     * </ul>
     * A view that already is another binding's root is not walked. A slot keeps the first view found.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagText = (String) tag;
            if (isRoot && tagText.startsWith(LAYOUT_TAG_PREFIX)) {
                index = trailingNumber(tagText);
            } else if (tagText.startsWith(BINDING_TAG_PREFIX)) {
                index = parseIndex(tagText.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (index < 0 && viewsWithIds != null) {
            int id = view.getId();
            if (id != View.NO_ID) {
                index = viewsWithIds.get(id, -1);
            }
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        boolean hostsIncludes = includes != null && index >= 0 && index < includes.layouts.length
                && includes.layouts[index] != null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (hostsIncludes && bindInclude(bindingComponent, child, bindings, includes, index)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Binds child if it is the root of one of the layouts that the host in slot hostIndex includes. */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
            IncludedLayouts includes, int hostIndex) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return false;
        }
        String tagText = (String) tag;
        String[] names = includes.layouts[hostIndex];
        for (int j = 0; j < names.length; j++) {
            String prefix = LAYOUT_TAG_PREFIX + "/" + names[j] + "_";
            if (!tagText.startsWith(prefix) || parseIndex(tagText.substring(prefix.length())) < 0) {
                continue;
            }
            int slot = includes.indexes[hostIndex][j];
            if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
                bindings[slot] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[hostIndex][j]);
            }
            return true;
        }
        return false;
    }

    private static int trailingNumber(String tag) {
        int underscore = tag.lastIndexOf('_');
        return underscore < 0 ? -1 : parseIndex(tag.substring(underscore + 1));
    }

    private static int parseIndex(String digits) {
        if (digits.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(digits);
    }

    /**
     * The layouts included by a binding's layout, by the slot of the view that hosts them: for each
     * include its layout name, the slot its binding fills and its layout id.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        /** @param bindingCount the number of slots of the layout */
        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /** Declares the layouts that the view in slot index includes. */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
