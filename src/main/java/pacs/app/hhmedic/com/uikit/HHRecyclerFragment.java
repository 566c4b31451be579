/*
 * Abstract base fragment that shows a list in a RecyclerView inside a pull-to-refresh layout, with
 * a toolbar and a status view that switches between loading, error and content. initViews binds
 * the views and sets up the list, so it must run before setAdapter, setCenterTitle or showError
 * touch those fields. Subclasses decide whether the toolbar shows and handle item clicks by
 * position. setAdapter reveals the content. refreshData and the error retry button both show
 * loading and then call onRefresh, which a subclass overrides to load data and ends by calling
 * stopRefresh or showError.
 */
package pacs.app.hhmedic.com.uikit;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.satusView.ProgressRelativeLayout;

public abstract class HHRecyclerFragment<T extends BaseQuickAdapter> extends HHFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.status)
    protected ProgressRelativeLayout mStatusView;
    @BindView(R.id.center_title)
    @Nullable
    protected TextView mCenterTitle;

    /**
     * Stays null until setAdapter is called. isAdapterEmpty only checks for that null, not for how
     * many items the adapter holds.
     */
    protected BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hh_recycler_layout;
    }

    protected abstract boolean isToolbarVisible();

    @Override
    protected void initData() {

    }

    /**
     * Passing null clears the field but leaves the RecyclerView and the status view as they were.
     */
    protected void setAdapter(BaseQuickAdapter a) {
        adapter = a;
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
            // Only the position reaches the subclass. The adapter and view arguments are dropped
            // in onAdapterItemClick.
            adapter.setOnItemClickListener((adapter, view, position) -> onAdapterItemClick(adapter, view, position));
            mStatusView.showContent();
        }
    }

    protected boolean isAdapterEmpty() {
        return adapter == null;
    }

    protected void setCenterTitle(String title) {
        // Does nothing for an empty title or when the layout has no center_title view. The toolbar
        // title is blanked so the text does not show twice.
        if (!TextUtils.isEmpty(title) && mCenterTitle != null) {
            mCenterTitle.setText(title);
            mCenterTitle.setVisibility(View.VISIBLE);
            mToolbar.setTitle("");
        }
    }

    protected void showError(String errorMsg) {
        // The retry action goes through refreshData, so the status view returns to loading before
        // onRefresh runs.
        mStatusView.showError(R.drawable.hh_loading_error, errorMsg, this::onRetryClick);
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(position);
    }

    protected abstract void onItemClick(int pos);

    private void onRetryClick(View v) {
        refreshData();
    }

    @Override
    public void onRefresh() {

    }

    protected boolean shouldAddDivider() {
        return true;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        // Toolbar visibility is fixed once, when the views are set up.
        mToolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.hh_blue);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Subclasses can override shouldAddDivider to return false and leave out the divider line.
        if (shouldAddDivider())
            mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(getContext()));
    }

    protected View inflateView(int layoutId) {
        if (getContext() == null)
            return null;
        // Inflates with the list's parent so the layout params resolve, but passing false leaves
        // the view unattached. It returns null while the fragment has no context.
        return LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) mRecyclerView.getParent(), false);
    }

    protected void stopRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    protected void refreshData() {
        mStatusView.showLoading();
        onRefresh();
    }
}
