/*
 * Lists experts for a provider type, optionally narrowed by department, under a header with
 * department choice, tags and banners. A refresh first loads the department list through a
 * separate controller when needed, then requests experts. Both results arrive on listener fields
 * and end in showExpertList, which builds the adapter and header once and later only swaps the
 * list. Tag taps search by tag, and a department pick or a confirmed type change refreshes. The
 * menu popup offers other provider types behind a confirmation dialog.
 */
package pacs.app.hhmedic.com.expert.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHProvideType;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.list.adapter.HHExpertAdapter;
import pacs.app.hhmedic.com.expert.list.dataController.HHDepartDC;
import pacs.app.hhmedic.com.expert.list.dataController.HHFindExpertDC;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertMultiEntity;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.view.HHExpertHomeHeader;
import pacs.app.hhmedic.com.expert.list.view.HHExpertPopListView;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;
import pacs.app.hhmedic.com.uikit.tagView.Tag;
import pacs.app.hhmedic.com.utils.HHDisplayHelper;

public class HHFindExpertAct extends HHRecyclerAct<HHExpertAdapter, HHFindExpertDC> implements HHExpertHomeHeader.OnHeaderClickListener {

    @BindView(R.id.pop_menu)
    View mPopParent;
    protected HHExpertHomeHeader header;
    private HHDepartDC departController;
    private HHExpertPopListView popList;
    /**
     * Read in initViews and passed to the header as its offset.
     */
    private int statusBarHeight = 0;

    @Override
    protected void initViews() {
        super.initViews();
        statusBarHeight = HHDisplayHelper.getStatusBarHeight(this);
    }

    @Override
    protected HHFindExpertDC createDataController() {
        // departController is made here as a side effect, so it exists before any onRefresh or
        // setupHeader uses it.
        departController = new HHDepartDC(this);
        return new HHFindExpertDC(this, getIntent());
    }

    @Override
    public void onRefresh() {
        if (dataController.needLoadDeptList()) {
            // The expert request waits for the department list: onDeptListLoaded stores the
            // default department and only then calls requestExpertList.
            departController.requestAllDept(dataController.mType, deptListListener);
            return;
        }
        requestExpertList();
    }

    /**
     * The argument is used as an adapter position. The item's expert info, with the current param
     * and type, opens the detail screen; rows without expert info are ignored.
     */
    @Override
    protected void onItemClick(int position) {
        if (adapter == null) {
            return;
        }
        HHExpertMultiEntity entity = adapter.getItem(position);
        if (entity == null) {
            return;
        }
        HHExpertInfo expertInfo = entity.getExpertInfo();
        if (expertInfo != null) {
            HHExpertRoute.expertDetail(this, expertInfo, dataController.mParam, dataController.mType);
        }
    }

    private final HHDataControllerListener deptListListener = (s, d) -> onDeptListLoaded(s,d);
    private final HHDataControllerListener expertListListener = (s, d) -> onExpertListLoaded(s,d);

    private void showExpertList() {
        dataController.addLocalTag();
        ArrayList<HHExpertMultiEntity> list = dataController.getExpertSection(false);
        // The first successful load builds the adapter and header; later loads only swap the data.
        // Settings such as hiddenType are therefore applied only at that first build.
        if (isAdapterEmpty()) {
            HHExpertAdapter expertAdapter = new HHExpertAdapter(list);
            expertAdapter.hiddenType(dataController.haveType());
            setupHeader();
            expertAdapter.addHeaderView(header);
            expertAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
            bindAdapter(expertAdapter);
        } else {
            adapter.setNewInstance(list);
        }
        showContentView();
        // Tags and banners are reapplied on every load, unlike the department data set once in
        // setupHeader.
        header.setTags(dataController.mTags);
        header.setupBannerView(dataController.getBannerList());
    }

    private void setupHeader() {
        header = new HHExpertHomeHeader(this, null);
        header.setOffset(statusBarHeight);
        // The else branch reads departController.mData, so it needs the department list to have
        // been loaded before the first expert list is shown.
        if (dataController.hiddenSwitch()) {
            header.hiddenSwitch();
        } else {
            header.setData(departController.mData.deptList);
        }
        header.setListener(this);
        header.showDepartSelect(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from a started screen closes this list and passes RESULT_OK back.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (R.id.more == view.getId()) {
            loadMoreExperts();
        }
    }

    private void loadMoreExperts() {
        // Passing true asks the controller for the expanded section list; this is triggered by a
        // row's more view.
        adapter.setNewInstance(dataController.getExpertSection(true));
    }

    private void onSearchResult(boolean success, String res) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed tag search keeps the current list and only shows a toast.
        if (success) {
            adapter.setNewInstance(dataController.getExpertSection(false));
        } else {
            showToast(res);
        }
    }


    private void onDeptListLoaded(boolean success, String info) {
        if (success) {
            // On success the spinner is left running until onExpertListLoaded stops it.
            dataController.updateDeptList(departController.getDefaultModel());
            requestExpertList();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            showErrorView(info);
        }
    }

    private void onExpertListLoaded(boolean success, String info) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (success) {
            showExpertList();
        } else {
            showErrorView(info);
        }
    }

    @Override
    public void onDepart(HHDeptModel model) {
        dataController.updateDeptList(model);
        refreshData();
    }

    @Override
    public void onTag(Tag tag) {
        // A tag with id 0 reloads everything instead of searching.
        if (tag.id == 0) {
            refreshData();
            return;
        }
        searchByTag(tag.text, tag.id);
    }

    @Override
    public void onSearch() {
        Log.e("HHFindExpertAct-----", "onSearch");
        HHExpertRoute.search(this, dataController.mParam, dataController.mType);
    }

    private void searchByTag(String tagName, long tagId) {
        // Shows the spinner before the tag search; onSearchResult turns it off on both outcomes.
        mSwipeRefreshLayout.setRefreshing(true);
        dataController.searchExpertByTag(tagId, tagName, (s, r) -> onSearchResult(s, r));
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
        // The title follows the current type and is set again after each confirmed type change.
        setTitle(dataController.getTitleRes());
    }

    private void onChangeTypeConfirmed(String type, DialogInterface dialog, int which) {
        dataController.updateType(type);
        setTitle(dataController.getTitleRes());
        refreshData();
    }

    private void confirmChangeType(String type) {
        new AlertDialog.Builder(this)
            .setTitle(R.string.hh_alert_tips)
            .setMessage(R.string.hh_change_provide_tips)
            .setNegativeButton(R.string.hh_cancel, null)
            .setPositiveButton(R.string.hh_change_provide_sure, (dialog, which) -> onChangeTypeConfirmed(type, dialog, which))
            .show();
    }

    private void onProvideTypeSelected(int position) {
        popList.dismiss();
        String type = HHProvideType.getTypeByPosition(position);
        // An empty type for the position, or the type already active, does nothing; otherwise the
        // change waits for the dialog's confirm.
        if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, dataController.mType)) {
            confirmChangeType(type);
        }
    }

    private void requestExpertList() {
        dataController.requestExpertList(expertListListener);
    }

    private void showProvideTypePopup() {
        // The popup is built and its listener attached once; later opens reuse it with a fresh
        // list of type names.
        if (popList == null) {
            popList = new HHExpertPopListView(this, R.layout.hh_pop_list_auto);
            popList.setAuto();
            popList.addListener(position -> onProvideTypeSelected(position));
        }
        ArrayList<String> datas = Lists.newArrayList(getResources().getStringArray(R.array.hh_provideType_group_only));
        popList.show(mPopParent, datas);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The change-type menu is added only when a controller exists, the switch is not hidden
        // and a type is set. The menu is cleared first so that each call inflates it once. Every
        // path returns super.onCreateOptionsMenu.
        menu.clear();
        if (dataController == null) {
            return super.onCreateOptionsMenu(menu);
        }
        if (dataController.hiddenSwitch()) {
            return super.onCreateOptionsMenu(menu);
        }
        if (!dataController.haveType()) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.hh_change_provide_type, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_change == item.getItemId()) {
            showProvideTypePopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
