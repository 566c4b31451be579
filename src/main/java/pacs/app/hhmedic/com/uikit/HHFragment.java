/*
 * Base fragment that inflates its layout once and reuses the same root when the view is recreated,
 * so initViews runs only on the first inflate. onLazyLoad runs once the view exists and the
 * fragment is visible to the user. Both onCreateView and setUserVisibleHint test this, so
 * whichever happens last triggers it. initData runs from onActivityCreated. The fragment also
 * offers a lazily created progress HUD and short toasts.
 */
package pacs.app.hhmedic.com.uikit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;

public abstract class HHFragment extends Fragment {
    /**
     * Simple name of the concrete subclass, used as a log prefix.
     */
    public String className = this.getClass().getSimpleName();
    private View rootView;
    protected KProgressHUD progressHud;
    /**
     * Set true in onCreateView and never reset.
     */
    protected boolean viewCreated;
    protected boolean userVisible;

    protected abstract int getLayoutId();

    protected abstract void initViews(View root);

    protected abstract void initData();

    private void initProgressHud() {
        if (getContext() == null) {
            return;
        }
        progressHud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
    }

    /**
     * Can fire more than once: every onCreateView and every visible hint after the view exists
     * calls onLazyLoad again.
     */
    protected void lazyLoadIfReady() {
        if (viewCreated && userVisible) {
            onLazyLoad();
        }
    }

    protected void hideLoading() {
        try {
            if (progressHud != null && progressHud.isShowing()) {
                // Unlike HHBindActivity, the HUD is kept after dismissing and is shown again by
                // showLoading.
                progressHud.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onLazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.e("onActivityCreated");
        initData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.e("onAttach");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewCreated = true;
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(rootView);
        } else {
            // A reused root skips initViews, and subclasses get this hook instead.
            onRootViewAttached(rootView);
        }
        // A reused root may still sit in its old container. Removing it avoids the exception
        // thrown when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        Logger.e(className + "onCreateView end");
        lazyLoadIfReady();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void onRootViewAttached(View root) {

    }

    protected void showLoading() {
        try {
            // With no context the HUD stays null, and the exception that follows is caught below
            // and only printed.
            if (progressHud == null) {
                initProgressHud();
            }
            progressHud.setLabel(null);
            progressHud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        // A detached fragment shows nothing.
        if (getContext() == null) {
            return;
        }
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            lazyLoadIfReady();
        } else {
            userVisible = false;
        }
    }

    public void clearView() {

    }
}
