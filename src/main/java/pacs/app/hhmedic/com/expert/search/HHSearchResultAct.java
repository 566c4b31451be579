/*
 * Shows the expert list for a search keyword, with HHSearchDataController running the search and
 * holding the results, type and department filter. initData triggers a refresh, onRefresh runs
 * the search, and onSearchResult stops the spinner and either rebuilds the list or toasts the
 * error message. The first successful load builds the adapter with a header showing the keyword
 * and a department filter, or an empty view when nothing matched; later loads only swap the data.
 * Choosing a department updates the controller and the header label, then reloads.
 */
package pacs.app.hhmedic.com.expert.search;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.list.adapter.HHExpertAdapter;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.view.HHExpertPopListView;
import pacs.app.hhmedic.com.expert.search.data.HHSearchDataController;
import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;

public class HHSearchResultAct extends HHRecyclerAct<HHExpertAdapter, HHSearchDataController> {
    protected HHSearchHeaderView headerView;
    private HHExpertPopListView departPopList;

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
    }

    @Override
    protected void onItemClick(int position) {
        // Rows whose item carries no expert info are ignored; others open the detail screen with
        // the controller's param and type.
        HHExpertInfo info = adapter.getItem(position).getExpertInfo();
        if (info == null) return;
        HHExpertRoute.expertDetail(this, info, dataController.mParam, dataController.mType);
    }

    @Override
    protected HHSearchDataController createDataController() {
        return new HHSearchDataController(this, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finishNoAnimation();
        }
    }

    @Override
    public void onRefresh() {
        dataController.search(this::onSearchResult);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void updateExpertList() {
        if (isAdapterEmpty()) {
            // The true flag is passed to getExpertSection on both paths, and the type label is
            // hidden in this list.
            HHExpertAdapter adapter = new HHExpertAdapter(dataController.getExpertSection(true));
            adapter.hiddenType(true);
            if (adapter.getItemCount() > 0) {
                adapter.addHeaderView(createSearchHeader());
            } else {
                adapter.setEmptyView(inflateView(R.layout.hh_search_empty_layout));
            }
            // The department list is set up before the header label is refreshed; with no results
            // no header exists, and refreshHeaderDepart skips the update.
            dataController.initSearchDepart();
            refreshHeaderDepart();
            bindAdapter(adapter);
        } else {
            adapter.setNewInstance(dataController.getExpertSection(true));
        }
    }

    private View createSearchHeader() {
        HHSearchHeaderView view = new HHSearchHeaderView(this, null);
        view.setSearchKey(dataController.getSearchKey());
        view.onFilterListener = new HHSearchHeaderView.OnFilterListener() {
            @Override
            public void onFilterDepart() {
                showDepartDropDown();
            }

            @Override
            public void onFilterTag() {
            }
        };
        view.hiddenDirLayout();
        view.cancelListener = this::cancelSearch;
        headerView = view;
        return view;
    }

    private HHExpertPopListView getDepartPopList() {
        // Created on first use and reused for every later drop-down.
        if (departPopList == null) {
            departPopList = new HHExpertPopListView(this);
        }
        return departPopList;
    }

    private void cancelSearch() {
        // RESULT_CANCELED lets the opening screen tell a cancel from a choice, since only
        // RESULT_OK is forwarded up the chain.
        setResult(RESULT_CANCELED);
        finishNoAnimation();
    }

    private void onSearchResult(boolean isSuccess, String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (isSuccess) {
            updateExpertList();
        } else {
            showToast(message);
        }
    }

    private void onDepartSelected(int position) {
        dataController.updateDepart(position);
        refreshHeaderDepart();
        refreshData();
    }

    private void showDepartDropDown() {
        getDepartPopList().addListener(this::onDepartSelected).showDropDown(headerView, dataController.getDepartNames());
    }

    private void refreshHeaderDepart() {
        if (headerView != null) {
            headerView.bindDataForTag(dataController.getSelectDepartName(), "");
        }
    }
}
