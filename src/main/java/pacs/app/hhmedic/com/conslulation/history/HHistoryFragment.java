/*
 * Lists the consultations of one HHGroup inside a history tab. The group arrives through the
 * "type" argument set by newInstance and is read in onCreate. initData then creates the
 * HHistoryDataController once and starts a refresh, and each refresh fills or updates the
 * sectioned list. Tapping a row either fetches a draft's detail and opens the editor, or goes
 * straight to the consultation detail.
 */
package pacs.app.hhmedic.com.conslulation.history;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute;
import pacs.app.hhmedic.com.conslulation.adapter.HHConsulationListAdapter;
import pacs.app.hhmedic.com.conslulation.constants.HHGroup;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsulationDetailController;
import pacs.app.hhmedic.com.conslulation.model.HHConsListSectionModel;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsListViewModel;
import pacs.app.hhmedic.com.uikit.HHRecyclerFragment;
import pacs.app.hhmedic.com.uikit.HHSectionEntity;

public class HHistoryFragment extends HHRecyclerFragment<HHConsulationListAdapter> {

    /**
     * Stays null if the fragment was created without arguments, and it is passed as-is to the data
     * controller and the list conversion.
     */
    private HHGroup group;
    private HHistoryDataController dataController;

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // The null check makes the controller and the first load happen only once, even when
        // initData runs again for the same fragment instance.
        if (dataController == null) {
            dataController = new HHistoryDataController(getContext(), group);
            refreshData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            group = (HHGroup) bundle.getSerializable("type");
        }
    }

    @Override
    public void onRefresh() {
        // Depends on initData having created dataController first, since there is no null check
        // here.
        dataController.request((result, msg) -> onListRequestResult(result, msg));
    }

    private void onListRequestResult(boolean result, String msg) {
        // The refresh spinner stops on success and on failure alike, before the list is updated or
        // the error toast is shown.
        mSwipeRefreshLayout.setRefreshing(false);

        if (result) {
            setupAdapter();
        } else {
            showToast(msg);
        }
    }

    private void setupAdapter() {
        // The first successful load creates the adapter along with its empty-state view, and later
        // loads only replace its data, which keeps the adapter instance and the empty view.
        if (isAdapterEmpty()) {
            BaseQuickAdapter<HHConsListSectionModel, BaseViewHolder> adapter = new HHConsulationListAdapter(buildListData());
            View emptyView = inflateView(R.layout.hh_list_empty_layout);
            if (emptyView != null) {
                adapter.setEmptyView(emptyView);
            }
            setAdapter(adapter);
        } else {
            adapter.setNewData(buildListData());
        }
    }

    @Override
    protected void onItemClick(int position) {
        if (getActivity() != null) {
            HHSectionEntity entity = (HHSectionEntity) adapter.getItem(position);
            // Entities without data, such as section headers, ignore taps.
            if (entity.data == null) return;
            if (((HHConsListViewModel) entity.data).isDraft()) {
                //如果是草稿信息，先请求信息
                openDraft(((HHConsListViewModel) entity.data).orderId);
            } else {
                HHConsultationRoute.forward2Detail(getActivity(), ((HHConsListViewModel) entity.data).orderId,
                        ((HHConsListViewModel) entity.data).detailParam, true);
            }
        }
    }

    private ArrayList buildListData() {
        // The flag is true for every group except HHGroup.request, and it is passed with the
        // controller's list to convertData.
        return HHConsListViewModel.convertData(dataController.getConsulationList(), group != HHGroup.request);
    }

    private void openDraft(String id) {
        showLoading();
        // A new detail controller is made for each tap on a draft, and the lambda holds on to it
        // so its mData can be read once the request finishes.
        HHConsulationDetailController controller = new HHConsulationDetailController(id, getContext());
        controller.requestDetail((result, msg) -> onDetailResult(controller, result, msg));
    }

    private void onDetailResult(HHConsulationDetailController controller, boolean success, String msg) {
        hideLoading();
        if (success) {
            // On success the order in mData opens the edit screen.
            HHConsultationRoute.forwardEditConsultation(getActivity(), controller.mData.order);
        } else {
            showToast(msg);
        }
    }

    public static HHistoryFragment newInstance(HHGroup group) {
        HHistoryFragment fragment = new HHistoryFragment();
        Bundle bl = new Bundle();
        // The "type" key must match the key read back in onCreate.
        bl.putSerializable("type", group);
        fragment.setArguments(bl);
        return fragment;
    }
}
