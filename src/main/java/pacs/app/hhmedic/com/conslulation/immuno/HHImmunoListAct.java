/*
 * Lets the user pick immuno items from a list that is sectioned by letter and reports the
 * selection back to the screen that opened it. The data controller loads the list on refresh, and
 * the adapter tracks the selected items. updateSelectedInfo copies the item count, total price and
 * base-price text from those selections into the model shown in the bottom select view. A letter
 * side bar jumps to section headers, the select view opens a popup for removing picks, and Finish
 * returns the selected map as the result.
 */
package pacs.app.hhmedic.com.conslulation.immuno;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;

import java.util.HashMap;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.immuno.adapter.HHImmunoListAdapter;
import pacs.app.hhmedic.com.conslulation.immuno.data.HHImmunoListDC;
import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;
import pacs.app.hhmedic.com.conslulation.immuno.entity.HHImmunoSection;
import pacs.app.hhmedic.com.conslulation.immuno.widget.HHSelectedPop;
import pacs.app.hhmedic.com.conslulation.immuno.widget.ImmunoSelectedView;
import pacs.app.hhmedic.com.conslulation.immuno.widget.ImmunoSelectedViewModel;
import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;

public class HHImmunoListAct extends HHRecyclerAct<HHImmunoListAdapter, HHImmunoListDC> {

    @BindView(R.id.side_bar)
    WaveSideBar mSliderBar;
    @BindView(R.id.select_view)
    ImmunoSelectedView mSelectView;

    private final ImmunoSelectedViewModel selectedViewModel = new ImmunoSelectedViewModel();

    @Override
    protected int getLayoutId() {
        return R.layout.hh_immuno_list_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
        // The listener is set on the model before bindData, so the bound view has it when it
        // binds.
        selectedViewModel.clickListener = v -> onSelectViewClick(v);
        mSelectView.bindData(selectedViewModel);
        mSliderBar.setOnSelectIndexItemListener(letter -> scrollToLetter(letter));
        // The side bar offers A to Z plus "#", and scrollToLetter matches each item against the
        // section header texts.
        mSliderBar.setIndexItems("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    }

    @Override
    protected HHImmunoListDC createDataController() {
        return new HHImmunoListDC(this, getIntent());
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    public void onRefresh() {
        // The field listener sends every result to onListResult, so each refresh stops the spinner
        // and then rebuilds the list or shows the error.
        dataController.requestImmunoList(dataListener);
    }

    private final HHDataControllerListener dataListener = this::onListResult;

    @Override
    protected void onItemClick(int pos) {
        if (adapter != null) {
            // This call passes true to clickItem, while taps from the list's own click listener
            // pass false.
            adapter.clickItem(pos, true);
        }
    }

    private void onListResult(boolean result, String msg) {
        stopRefreshing();
        if (result) {
            refreshList();
        } else {
            showToast(msg);
        }
    }

    private void refreshList() {
        if (isAdapterEmpty()) {
            // The adapter calls updateSelectedInfo back, so the summary follows selection changes
            // made inside the list. The earlier selections in dataController.mSelected are applied
            // before binding, and the summary is then updated once for them.
            HHImmunoListAdapter adapter = new HHImmunoListAdapter(dataController.getShowList(), () -> updateSelectedInfo());
            adapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClicked(clickedAdapter, view, position));
            adapter.initSelected(dataController.mSelected);
            bindAdapter(adapter);
            updateSelectedInfo();
        } else {
            // Later refreshes only swap the shown data, so the selections held by the adapter are
            // kept.
            adapter.setNewInstance(dataController.getShowList());
        }
    }

    private void onItemClicked(BaseQuickAdapter clickedAdapter, View view, int position) {
        adapter.clickItem(position, false);
    }

    private void onSelectViewClick(View v) {
        showSelectedPop();
    }

    private void scrollToLetter(String key) {
        if (adapter != null) {
            List<HHImmunoSection> list = adapter.getData();
            // The first header whose text equals the letter is scrolled to. If no section has that
            // header, nothing moves.
            for (HHImmunoSection section : list) {
                if (section.isHeader) {
                    if (TextUtils.equals(section.header, key)) {
                        scrollToPosition(list.indexOf(section));
                        break;
                    }
                }
            }
        }
    }

    private void scrollToPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // An offset of 0 puts the header at the top of the list rather than just bringing it into
        // view.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @OnClick({R.id.finish})
    protected void onFinish() {
        if (adapter != null) {
            Intent data = new Intent();
            // The selected-items map is returned under "data". If no list was ever loaded, the
            // screen finishes without setting a result.
            data.putExtra("data", adapter.getSelectedItems());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private void showSelectedPop() {
        if (adapter == null) return;
        HashMap<String, HHImmunoTag> selectedItems = adapter.getSelectedItems();
        // No popup opens when nothing is selected.
        if (selectedItems.isEmpty()) return;
        HHSelectedPop selectedPop = new HHSelectedPop(getApplicationContext(), name -> removeItem(name));
        // The popup lists the items the data controller builds from the selected map, and each
        // removal comes back through removeItem.
        selectedPop.show(mSelectView, dataController.getSelectedItems(selectedItems));
    }

    private void removeItem(String name) {
        if (adapter != null) {
            adapter.del(name);
            updateSelectedInfo();
        }
    }

    private void updateSelectedInfo() {
        HashMap<String, HHImmunoTag> selectedItems = adapter.getSelectedItems();
        float price = 0;
        for (HHImmunoTag tag : selectedItems.values()) {
            // Item prices are added as floats, and the total is cut to an int only when shown. For
            // example, 12.5 and 7.8 add up to 20.3, which displays as 20.
            price += tag.price;
        }
        selectedViewModel.packageCount.set(selectedItems.size());
        selectedViewModel.total.set((int) price);
        // The base service price is also cut to an int before it is formatted into the notice
        // string.
        selectedViewModel.basePrice.set(getString(R.string.hh_immuno_base_price_notify,
                String.valueOf((int) dataController.mData.baseServicePrice)));
    }
}
