/*
 * Stand-in for androidx.databinding:databinding-runtime ViewDataBinding (not served here). The
 * app's binding classes are hand-written subclasses: their constructor calls one of the
 * constructors below with the layout's root view (which gets this binding as its tag, so
 * DataBindingUtil.getBinding finds it), looks its views up by id, and overrides setVariable and
 * executeBindings to put the view model's values into the views. executePendingBindings runs
 * executeBindings at once; requestRebind/invalidateAll run it on the main thread soon after.
 * updateRegistration lets a binding follow an Observable: each change calls onFieldChange and,
 * when that returns true, schedules a rebind.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private final SparseArray<Observable> mLocalFields = new SparseArray<>();
    private final SparseArray<Observable.OnPropertyChangedCallback> mLocalCallbacks = new SparseArray<>();
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        if (root != null) {
            setRootTag(root);
        }
    }

    protected ViewDataBinding(View root) {
        this(null, root, 0);
    }

    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Sets a variable by its BR id; subclasses return true when they know the id. */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** Writes the bound values into the views; subclasses override it. */
    protected void executeBindings() {
    }

    /** Called when a registered Observable changes; return true to rebind. */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    public void executePendingBindings() {
        mPendingRebind = false;
        MAIN.removeCallbacks(mRebindRunnable);
        executeBindings();
    }

    public boolean hasPendingBindings() {
        return mPendingRebind;
    }

    public void invalidateAll() {
        requestRebind();
    }

    protected void requestRebind() {
        if (mPendingRebind) {
            return;
        }
        mPendingRebind = true;
        MAIN.post(mRebindRunnable);
    }

    /** Follows the observable under the given local id, dropping the one registered before. */
    protected boolean updateRegistration(final int localFieldId, Observable observable) {
        Observable old = mLocalFields.get(localFieldId);
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(mLocalCallbacks.get(localFieldId));
            mLocalFields.remove(localFieldId);
            mLocalCallbacks.remove(localFieldId);
        }
        if (observable == null) {
            return true;
        }
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (onFieldChange(localFieldId, sender, propertyId)) {
                    requestRebind();
                }
            }
        };
        observable.addOnPropertyChangedCallback(callback);
        mLocalFields.put(localFieldId, observable);
        mLocalCallbacks.put(localFieldId, callback);
        return true;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Stops following every registered observable. */
    public void unbind() {
        for (int i = mLocalFields.size() - 1; i >= 0; i--) {
            updateRegistration(mLocalFields.keyAt(i), null);
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(view, layoutId);
    }
}
