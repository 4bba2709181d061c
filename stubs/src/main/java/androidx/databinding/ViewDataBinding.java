// Stand-in for androidx.databinding.ViewDataBinding of the AndroidX data binding runtime
// (androidx.databinding:databinding-runtime, which no registry serves). It is the base of the app's
// hand-written binding classes (com.dornenix.vidly.databinding.*Binding / *BindingImpl) and holds
// what they call: the constructors, getRoot, rebinding, and the static helpers mapBindings,
// inflateInternal, bind, setRootTag, setContainedBinding and executeBindingsOn. Observable fields and
// LiveData in layouts are not supported: nothing registers for field changes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {

    /**
     * Key of the view tag that links a root view to its binding. View.setTag(int, Object) accepts any
     * key whose top byte is 2 or more; aapt never gives type 0xff of package 0x7f to a resource, so
     * this key cannot meet one of the app's ids. The plain tag stays free for "layout/..._0".
     */
    private static final int BINDING_TAG_KEY = 0x7fff0001;

    private static Handler sMainHandler;

    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;
    /** The binding whose layout includes this one; rebinds go through it. */
    private ViewDataBinding mContainingBinding;
    private boolean mRebindScheduled;
    private boolean mIsExecutingPendingBindings;
    private LifecycleEventObserver mStartObserver;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mRebindScheduled = false;
            }
            // As in the real library, bindings wait while the lifecycle owner is not yet started.
            if (mLifecycleOwner != null
                    && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                waitForStart();
                return;
            }
            executePendingBindings();
        }
    };

    /**
     * @param bindingComponent not kept: the bindings of included layouts get it through mapBindings
     * @param localFieldCount  the number of observable fields the binding watches; unused here
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        root.setTag(BINDING_TAG_KEY, this);
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this((DataBindingComponent) bindingComponent, root, localFieldCount);
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mStartObserver != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
            mStartObserver = null;
        }
        mLifecycleOwner = lifecycleOwner;
    }

    /** Sets a binding variable by its BR id; false if this layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    /** Marks every expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Called when a watched observable field changes; true if that makes a rebind needed. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the dirty expressions to the views. */
    protected abstract void executeBindings();

    /**
     * Schedules executePendingBindings on the main thread. Several requests before it runs make one
     * rebind. An included binding asks the binding that includes it.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mRebindScheduled) {
                return;
            }
            mRebindScheduled = true;
        }
        mainHandler().post(mRebindRunnable);
    }

    /** Runs the pending bindings now, on the calling thread (which must be the main thread). */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            // A binding expression changed something that needs another pass: do it afterwards.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    private void waitForStart() {
        if (mStartObserver != null) {
            return;
        }
        final LifecycleOwner owner = mLifecycleOwner;
        mStartObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    owner.getLifecycle().removeObserver(this);
                    mStartObserver = null;
                    executePendingBindings();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    owner.getLifecycle().removeObserver(this);
                    mStartObserver = null;
                }
            }
        };
        owner.getLifecycle().addObserver(mStartObserver);
    }

    /** The binding whose root is view, through the view tag that the binding's constructor set. */
    public static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(BINDING_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /** Links the root view to this binding (the constructor has already done so). */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /** Makes binding (the binding of an included layout) rebind through this one. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    /** Runs the pending bindings of an included layout's binding, from this one's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** What a generated XxxBinding.inflate calls. */
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /** What a generated XxxBinding.bind calls: the binding that the mappers make for view. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Finds the views a binding holds. Slot i of the result is:
     * - the view whose id viewsWithIds maps to i (first one met, depth first from root);
     * - for an included layout listed in includes, the binding of the included root view, found by
     *   its tag "layout/<name>_0" (in document order when one layout is included twice);
     * - slot 0, when nothing else fills it, is root itself.
     * The views inside an included binding layout (a non-root view whose tag starts with "layout/")
     * belong to that layout's own binding and are not searched.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        List<View> includedRoots = new ArrayList<>();
        mapViews(root, true, bindings, viewsWithIds, includedRoots);
        if (includes != null) {
            for (int parent = 0; parent < includes.layouts.length; parent++) {
                String[] layouts = includes.layouts[parent];
                if (layouts == null) {
                    continue;
                }
                for (int i = 0; i < layouts.length; i++) {
                    String tag = "layout/" + layouts[i] + "_0";
                    for (Iterator<View> it = includedRoots.iterator(); it.hasNext(); ) {
                        View view = it.next();
                        if (tag.equals(view.getTag())) {
                            it.remove();
                            bindings[includes.indexes[parent][i]] =
                                    DataBindingUtil.bind(bindingComponent, view, includes.layoutIds[parent][i]);
                            break;
                        }
                    }
                }
            }
        }
        if (numBindings > 0 && bindings[0] == null) {
            bindings[0] = root;
        }
        return bindings;
    }

    private static void mapViews(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds,
            List<View> includedRoots) {
        if (!isRoot) {
            Object tag = view.getTag();
            if (tag instanceof String && ((String) tag).startsWith("layout/")) {
                includedRoots.add(view);
                return;
            }
        }
        int id = view.getId();
        if (viewsWithIds != null && id != View.NO_ID) {
            int index = viewsWithIds.get(id, -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), false, bindings, viewsWithIds, includedRoots);
            }
        }
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * The layouts a binding's layout includes: for the view in slot index, the included layout names
     * (without "layout/" and "_0"), the slots their bindings go to, and their layout ids.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
