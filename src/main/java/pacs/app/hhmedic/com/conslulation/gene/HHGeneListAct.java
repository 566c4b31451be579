/*
 * Lets the user pick gene tests from a fetched list, shows the picks in a horizontal strip with
 * their summed price, and returns the picks to the caller. Loading runs onRefresh, then the data
 * controller's callback onGeneLoaded, then setupAdapter, which builds the adapter once, seeding
 * selections passed in under "data", and afterwards only swaps its rows. Selection state lives in
 * the list adapter, and updateSelectedView rebuilds the strip and total from it after each load or
 * toggle.
 */
package pacs.app.hhmedic.com.conslulation.gene;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.gene.adapter.HHGeneListAdapter;
import pacs.app.hhmedic.com.conslulation.gene.data.HHGeneListDC;
import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;
import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;

public class HHGeneListAct extends HHRecyclerAct<HHGeneListAdapter, HHGeneListDC> {

    @BindView(R.id.selected_list)
    RecyclerView mSelectList;
    @BindView(R.id.price)
    TextView mPriceLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.hh_gene_list_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void setupAdapter() {
        // Selections are keyed by gene id inside the adapter, so reusing the adapter on later
        // refreshes keeps earlier picks even though its rows are replaced.
        if (isAdapterEmpty()) {
            HHGeneListAdapter mAdapter = new HHGeneListAdapter(dataController.mData);
            Serializable data = getIntent().getSerializableExtra("data");
            if (data != null) {
                // Preselection happens before binding, so the first draw already shows these items
                // checked.
                mAdapter.initSelected((List<HHGeneItemModel>) data);
            }
            bindAdapter(mAdapter);
        } else {
            adapter.setNewInstance(dataController.mData);
        }
        updateSelectedView();
    }

    private void onGeneLoaded(boolean success, String msg) {
        stopRefreshing();
        if (!success) {
            showToast(msg);
        }
        setupAdapter();
    }

    private class SelectGeneAdapter extends BaseQuickAdapter<HHGeneItemModel, BaseViewHolder> {

        public SelectGeneAdapter(@Nullable List<HHGeneItemModel> data) {
            super(R.layout.hh_gene_name_item_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HHGeneItemModel item) {
            helper.setText(R.id.name, item.name);
        }
    }

    private void updateSelectedView() {
        if (adapter != null) {
            List<HHGeneItemModel> selected = adapter.getSelected();
            mSelectList.setAdapter(new SelectGeneAdapter(selected));
            // Two picks priced 12.5 and 30 show as the currency sign followed by 42.50, and no
            // picks show 0.00.
            mPriceLabel.setText(String.format("\uFFE5%.2f", sumPrice(selected)));
        }
    }

    private float sumPrice(List<HHGeneItemModel> models) {
        float price = 0;
        for (HHGeneItemModel model : models) {
            price += model.price;
        }
        return price;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
        mSelectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void onItemClick(int position) {
        if (adapter != null) {
            adapter.clickItem(position, true);
            updateSelectedView();
        }
    }

    @Override
    protected HHGeneListDC createDataController() {
        return new HHGeneListDC(this, getIntent());
    }

    @OnClick(R.id.finish)
    protected void onFinish() {
        // Without an adapter no result is set, so the caller gets the default cancelled result.
        if (adapter != null) {
            Intent intent = new Intent();
            // getSelected returns a fresh ArrayList, which is what lets the cast to Serializable
            // hold for the extra.
            intent.putExtra("data", (Serializable) adapter.getSelected());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onRefresh() {
        dataController.requestGeneList(this::onGeneLoaded);
    }
}
