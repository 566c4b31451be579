/*
 * Shows the consultation list as sectioned rows with sticky headers, refreshed through a lazily
 * created list controller. A pull-to-refresh calls requestList, and the result comes back to
 * onListResult. Success then rebuilds `sections` from the controller's data and either builds the
 * adapter or swaps in the new data. Taps route drafts to a detail fetch and then the edit screen,
 * and other items go straight to the detail screen. EventBus list events arrive on the main thread
 * and either trigger a full reload or patch `sections` in place.
 */
package pacs.app.hhmedic.com.conslulation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;

import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.adapter.HHConsulationListAdapter;
import pacs.app.hhmedic.com.conslulation.constants.HHGroup;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsListDataController;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsulationDetailController;
import pacs.app.hhmedic.com.conslulation.event.HHListEvent;
import pacs.app.hhmedic.com.conslulation.event.HHListEventType;
import pacs.app.hhmedic.com.conslulation.model.HHConsListSectionModel;
import pacs.app.hhmedic.com.conslulation.utils.HHConsulationUtils;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsListViewModel;
import pacs.app.hhmedic.com.main.HHMainHelp;
import pacs.app.hhmedic.com.uikit.HHRecyclerFragment;
import pacs.app.hhmedic.com.uikit.widget.StickHeaderItemDecoration;

/**
 * 会诊列表分页面
 */
public class HHConsulationFragment extends HHRecyclerFragment<HHConsulationListAdapter> {

    /**
     * Raw list of HHConsListSectionModel rows, rebuilt on every successful load; it stays null
     * until the first one, and handleEvent ignores events until then.
     */
    ArrayList sections;
    HHConsListDataController listController;
    /**
     * Kept as one field so every refresh passes the same callback instance to the controller.
     */
    private final HHDataControllerListener listener = (success, message) -> onListResult(success, message);

    /**
     * A missing doctor profile falls back to the request group, the same as a normal doctor; only
     * a doctor whose normalDoctor() is false counts as the response side.
     */
    private HHGroup getGroup() {
        //先从user中判断是否是请求方医生
        HHDoctorInfo doctor = HHAccount.getInstance(getContext()).getmDoctorInfo();
        if (doctor == null) return HHGroup.request;
        if (!doctor.normalDoctor()) return HHGroup.response;
        return HHGroup.request;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    /**
     * Created on first use; initData calls this early so later direct reads of listController, as
     * in onSearchClick, find it set.
     */
    private HHConsListDataController getListController() {
        if (listController == null) {
            listController = new HHConsListDataController(getContext());
        }
        return listController;
    }

    private boolean hasBingliben() {
        return getListController().haveBingliben();
    }

    public static HHConsulationFragment newInstance() {
        return new HHConsulationFragment();
    }

    @OnClick(R.id.search)
    public void onSearchClick(View v) {
        HHConsultationRoute.forwardSearch(getContext(), listController.mData);
    }

    private void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    private boolean onHistoryMenuClick(MenuItem item) {
        HHConsultationRoute.history(getContext(), getGroup(), hasBingliben());
        // Returning false reports the menu click as not consumed by this handler.
        return false;
    }

    private void onListResult(boolean success, String message) {
        stopRefresh();
        if (success) {
            // Posted to the RecyclerView so the list is rebuilt on its next message-queue pass
            // rather than inside the callback.
            mRecyclerView.post(this::refreshList);
        } else {
            showError(message);
        }
    }

    private void onDetailResult(HHConsulationDetailController controller, boolean success, String message) {
        hideLoading();
        if (success) {
            HHConsultationRoute.forwardEditConsultation(getActivity(), controller.mData.order);
        } else {
            showToast(message);
        }
    }

    private void openDetail(String orderId) {
        showLoading();
        HHConsulationDetailController controller = new HHConsulationDetailController(orderId, getContext());
        // The controller is captured by the lambda so onDetailResult can read its mData once the
        // request completes.
        controller.requestDetail((success, message) -> onDetailResult(controller, success, message));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_consultation_list_layout;
    }

    @Override
    protected void initData() {
        HHConsulationUtils.registeAccount(getContext());
        //初始化数据控制器
        getListController();
        // Only the first initData with no adapter starts a load; a recreated view that already has
        // an adapter keeps its rows.
        if (adapter == null) refreshData();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setCenterTitle(getString(R.string.hh_consulation_home_title));
        mToolbar.inflateMenu(R.menu.hh_history_menu);
        mToolbar.setOnMenuItemClickListener(this::onHistoryMenuClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        getListController().requestList(listener);
    }

    void refreshList() {
        sections = HHConsListViewModel.createData(getListController().mData);
        // The adapter and its sticky-header decoration are created once. Later loads only replace
        // the data, so the decoration is never added a second time.
        if (isAdapterEmpty()) {
            HHConsulationListAdapter adapter = new HHConsulationListAdapter(sections);
            updateEmptyView(adapter);
            mRecyclerView.addItemDecoration(new StickHeaderItemDecoration(adapter));
            setAdapter(adapter);
        } else {
            adapter.setNewInstance(sections);
            if (mStatusView != null) {
                mStatusView.showContent();
            }
        }
        // Unread counts are rechecked after every list rebuild, whether it was the first or a
        // later one.
        HHMainHelp.checkUnRead();
    }

    void openItem(int position) {
        // The position indexes `sections` directly, so it must match the adapter's row order; a
        // row whose item is null is ignored.
        HHConsListSectionModel model = (HHConsListSectionModel) sections.get(position);
        HHConsListViewModel item = (HHConsListViewModel) model.data;
        if (item == null) return;
        if (item.isDraft()) {
            openDetail(item.orderId);
        } else {
            HHConsultationRoute.forward2Detail(getContext(), item.orderId, item.detailParam, false);
        }
    }

    @Override
    protected void onItemClick(int position) {
        openItem(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HHListEvent event) {
        if (event == null || sections == null) return;
        if (!event.fromNormal()) return;
        // A Reload event discards patching and fetches the whole list again.
        if (event.mType == HHListEventType.Reload) {
            Logger.e("拒绝订单后刷新订单列表");
            refreshData();
            return;
        }
        // Other events patch sections in place and always redraw; the list scrolls to the top 10
        // ms later only when updateSection reports a change.
        boolean changed = HHConsListViewModel.updateSection(sections, event, getContext());
        adapter.notifyDataSetChanged();
        if (changed) mRecyclerView.postDelayed(() -> scrollToTop(), 10);
    }

    private void updateEmptyView(HHConsulationListAdapter adapter) {
        try {
            // The empty view is attached only when the adapter is first built from an empty list;
            // inflation failures are logged and swallowed.
            if (sections.isEmpty()) {
                adapter.setEmptyView(inflateView(R.layout.hh_list_empty_layout));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
