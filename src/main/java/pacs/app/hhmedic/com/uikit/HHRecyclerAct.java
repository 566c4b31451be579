/*
 * Base list screen built on hh_recycler_layout: a recycler with pull-to-refresh, a toolbar and an
 * optional status view for loading, empty and error states. Subclasses supply the data controller,
 * the refresh work in onRefresh and the row tap handling in onItemClick. They pass the finished
 * adapter to bindAdapter. refreshData shows the status view's loading state for the first load and
 * the swipe spinner after that, then calls onRefresh.
 */
package pacs.app.hhmedic.com.uikit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.satusView.ProgressRelativeLayout;

public abstract class HHRecyclerAct<T extends BaseQuickAdapter, D extends HHDataController> extends HHActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.view)
    protected RelativeLayout mView;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    /**
     * When the layout lacks this view, empty states show nothing and errors fall back to a toast.
     */
    @Nullable
    @BindView(R.id.status)
    protected ProgressRelativeLayout mStatusView;
    /**
     * Null until bindAdapter runs. isAdapterEmpty tests only this field, not the item count.
     */
    protected T adapter;
    protected D dataController;

    @Override
    protected int getLayoutId() {
        return R.layout.hh_recycler_layout;
    }

    protected abstract D createDataController();

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.hh_blue);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after initViews, so the views are ready when the controller is created.
        dataController = createDataController();
    }

    protected void onAdapterBound() {
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(position);
    }

    protected void onItemClick(int position) {
        showDetail(position);
    }

    /**
     * Row tap for subclasses that name it showDetail (CreateAct, HHSearchConsultationAct).
     */
    protected void showDetail(int position) {
    }

    /**
     * The data controller, read as data by CreateAct and HHSearchConsultationAct.
     */
    protected D getData() {
        return dataController;
    }

    protected void addDividerDecoration() {
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
    }

    protected void stopRefreshing() {
        // Subclasses call this when a refresh ends; nothing in this class stops the spinner.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void onErrorRetry(View view) {
        refreshData();
    }

    @Override
    public abstract void onRefresh();

    protected View inflateView(int layout) {
        return getLayoutInflater().inflate(layout, (ViewGroup) mRecyclerView.getParent(), false);
    }

    protected void refreshData() {
        // Example: before any bindAdapter call, the full-screen loading view shows; once an
        // adapter is bound, the swipe spinner shows instead. Without a status view, the spinner
        // always shows.
        if (mStatusView != null && isAdapterEmpty()) {
            mStatusView.showLoading();
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    protected boolean isAdapterEmpty() {
        return adapter == null;
    }

    protected void bindAdapter(BaseQuickAdapter adapter) {
        this.adapter = (T) adapter;
        if (adapter != null) {
            // Runs before the adapter is attached, so subclasses can adjust it before the list
            // displays it.
            onAdapterBound();
            mRecyclerView.setAdapter(this.adapter);
            this.adapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClick(clickedAdapter, view, position));
            showContentView();
        }
    }

    protected void showContentView() {
        if (mStatusView != null) {
            mStatusView.showContent();
        }
    }

    protected void showEmptyView(String msg) {
        if (mStatusView != null) {
            mStatusView.showEmpty(R.drawable.hh_consulation_empty, msg);
        }
    }

    protected void showErrorView(String msg) {
        if (mStatusView == null) {
            showToast(msg);
        } else {
            // The retry button calls refreshData, which shows loading again and reruns onRefresh.
            mStatusView.showError(R.drawable.hh_loading_error, msg, view -> onErrorRetry(view));
        }
    }
}
