/*
 * Lists the doctor titles handed over in "titles" and returns the tapped one as select_title.
 */
package pacs.app.hhmedic.com.user;

import android.content.Intent;

import app.galmenix.com.hhsdk.model.HHDoctorTitle;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;
import pacs.app.hhmedic.com.user.adapter.HHSelectAdapter;
import pacs.app.hhmedic.com.user.data.HHTitleDataController;

public class HHSelectTitleAct extends HHRecyclerAct<HHSelectAdapter, HHTitleDataController> {

    /**
     * Row positions index this list directly in onItemClick.
     */
    private ArrayList<HHDoctorTitle> titles;

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
        // Pull to refresh is turned off because the list comes from the intent or from
        // HHTitleDataController, not from a fetch.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        super.initData();
        titles = (ArrayList<HHDoctorTitle>) getIntent().getSerializableExtra("titles");
        if (titles == null) {
            // Without titles in the intent, the list from HHTitleDataController.getTitles is used.
            titles = HHTitleDataController.getTitles();
        }
        List<String> names = new ArrayList<>();
        for (HHDoctorTitle title : titles) {
            names.add(title.value);
        }
        bindAdapter(new HHSelectAdapter(names));
    }

    @Override
    protected HHTitleDataController createDataController() {
        return new HHTitleDataController(this);
    }

    @Override
    protected void onItemClick(int position) {
        Intent data = new Intent();
        // The whole HHDoctorTitle is returned, not just the shown value.
        data.putExtra("select_title", titles.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRefresh() {
        // Only stops the indicator; there is nothing to reload.
        stopRefreshing();
    }
}
