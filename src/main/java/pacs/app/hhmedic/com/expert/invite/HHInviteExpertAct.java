/*
 * Shows experts found by a search for one order, lets the user pick one and invite them. A
 * successful search builds or refreshes the list and then loads the notify phone number; only
 * after that does the screen show an empty view or a footer and stop the refresh spinner. The
 * search, invite and phone controllers are all created together in createDataController. The
 * selected row held by the adapter is read again at invite time and once more on success. On
 * success the expert's name is cached and a result is returned to the caller.
 */
package pacs.app.hhmedic.com.expert.invite;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.utils.HHStringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.invite.data.HHInviteCache;
import pacs.app.hhmedic.com.expert.invite.data.HHInviteDC;
import pacs.app.hhmedic.com.expert.invite.data.HHSearchOperationsDC;
import pacs.app.hhmedic.com.expert.list.adapter.HHExpertListAdapter;
import pacs.app.hhmedic.com.expert.list.entity.HHExpertSectionEntity;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.search.data.HHSearchDataController;
import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;
import pacs.app.hhmedic.com.uikit.widget.HHSearchBar;

public class HHInviteExpertAct extends HHRecyclerAct<HHExpertListAdapter, HHSearchDataController> {
    @BindView(R.id.line)
    View mLineView;
    @BindView(R.id.bottom_menu_layout)
    View mBottom;
    /**
     * Kept in a field so every search started from onRefresh reports back to onSearchResult
     * through the same callback.
     */
    private final HHDataControllerListener searchListener = (success, message) -> onSearchResult(success, message);

    /**
     * Both controllers are created in createDataController, so they stay null until the base class
     * asks for the data controller.
     */
    private HHInviteDC inviteController;
    private HHSearchOperationsDC searchOperations;


    @Override
    protected void initViews() {
        super.initViews();
        // The keyboard stays hidden when the screen opens, and when it is shown the window pans
        // instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_expert_list;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    protected void onItemClick(int position) {
        //取消输入法
        HHCommonUI.closeSoftKeyboard(this);
        //选择专家
        if (adapter.getItem(position).t == null || !adapter.getItem(position).t.canSelect) return;

        // The selection is kept in the adapter; onInvite checks it with haveSelect and
        // inviteSelectedExpert reads it with getSelectInfo.
        adapter.updateSelect(position);
    }

    @Override
    protected HHSearchDataController createDataController() {
        searchOperations = new HHSearchOperationsDC(this);
        // The order id comes from the "orderId" intent extra, and every invite is sent for that
        // order.
        inviteController = new HHInviteDC(this, getIntent().getStringExtra("orderId"));
        // The search controller gets the whole launching intent, and this object becomes
        // dataController for the rest of the screen.
        return new HHSearchDataController(this, getIntent());
    }

    void openExpertDetail(int position) {
        HHExpertInfo info = adapter.getItem(position).t;
        // The current search parameter and type are passed on with the expert.
        HHExpertRoute.expertDetail(this, info, dataController.mParam, dataController.mType);
    }

    protected View createEmptyView() {
        View emptyView = inflateView(R.layout.hh_search_empty_layout);
        // The empty view shares the footer's text and tap handling, so it shows the notify phone
        // number and dials it when tapped.
        bindFooterText(emptyView.findViewById(R.id.text));
        return emptyView;
    }

    @OnClick(R.id.invite)
    protected void onInvite() {
        // With no list there is nothing to pick, so the tap is ignored without a message.
        if (isAdapterEmpty()) {
            return;
        }
        if (!adapter.haveSelect()) {
            showToast(getString(R.string.hh_select_expert_empty));
            return;
        }

        inviteSelectedExpert();
    }

    private void updateExpertList() {
        ArrayList<HHExpertSectionEntity> expertList = dataController.getExpertNoSection();
        // An empty result empties a list already shown, selection included, and leaves the bottom
        // menu as it was; operations are still loaded below, so the empty view can appear.
        if (!expertList.isEmpty()) {

            mBottom.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
            // The first non-empty result builds the adapter with a search bar header and a detail
            // link. Later results only swap the data, so the header and any footer stay in place.
            if (isAdapterEmpty()) {
                HHExpertListAdapter adapter = new HHExpertListAdapter(expertList);
                adapter.addHeaderView(createSearchBarHeader());
                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                        // Only the intro child view opens the detail screen.
                        if (view.getId() == R.id.hh_expert_list_intro) {
                            openExpertDetail(position);
                        }
                    }
                });

                bindAdapter(adapter);
            } else {
                // A new search drops the selection made in the old results.
                adapter.resetSelect();
                adapter.setNewInstance(dataController.getExpertNoSection());

            }
        } else if (!isAdapterEmpty()) {
            adapter.resetSelect();
            adapter.setNewInstance(expertList);
        }

        // This runs after every successful search, and the refresh spinner stops only when it
        // finishes.
        loadOperations();
    }

    private void inviteSelectedExpert() {
        // onInvite calls this only after haveSelect succeeds. The loading state lasts until
        // onInviteResult.
        HHExpertInfo info = adapter.getSelectInfo();
        showLoading();
        inviteController.invite(info.expertId, (success, message) -> onInviteResult(success, message));
    }

    private View createFooterView() {
        View view = inflateView(R.layout.hh_invite_expert_footer);
        bindFooterText(view.findViewById(R.id.text));

        return view;
    }

    private String getNotifyText() {
        String phone = searchOperations.getNotifyMobile();
        // With no phone number the text is empty, so the footer and empty view show nothing to
        // tap.
        if (!TextUtils.isEmpty(phone)) {
            return getString(R.string.hh_invite_empty_notify, phone);
        }

        return "";
    }

    private View createSearchBarHeader() {
        HHSearchBar searchBar = new HHSearchBar(this);
        searchBar.removeFocus();
        searchBar.searchListener = keyword -> onSearchKeyChanged(keyword);
        // The hint is the controller's current search key. Each change in the bar resets the key
        // and searches again.
        searchBar.setHint(dataController.getSearchKey());

        return searchBar;
    }

    private void call() {
        String phone = searchOperations.getNotifyMobile();
        // Dialling happens only when a notify number is known.
        if (!TextUtils.isEmpty(phone)) {
            HHAppUtils.call(this, phone);
        }
    }

    private void finishWithInvite() {
        showCenterToast(getString(R.string.hh_invite_success));
        Intent intent = new Intent();
        // The "invite" extra holds the tips text with the selected expert's name. HHInviteHomeAct
        // passes any RESULT_OK data on to its own caller.
        intent.putExtra("invite", getString(R.string.hh_invite_tips, adapter.getSelectInfo().name));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The first argument is treated as success, and on failure the error text is shown and the
     * screen stays open.
     */
    private void onInviteResult(boolean success, String error) {
        hideLoading();
        if (success) {
            // The name is cached so the home screen lists it as history, and tapping it there
            // searches with that name again.
            HHInviteCache.addCache(adapter.getSelectInfo().name);
            finishWithInvite();
        } else {
            showToast(error);
        }
    }

    private void onSearchKeyChanged(String keyword) {
        dataController.updateKey(keyword);
        refreshData();
    }

    private void onSearchResult(boolean success, String error) {
        if (success) {
            updateExpertList();
        } else {
            // On failure the spinner is stopped here. On success it keeps running until
            // onOperationsLoaded.
            mSwipeRefreshLayout.setRefreshing(false);
            showToast(error);
        }
    }

    private void onOperationsLoaded(boolean success, String error) {
        // The spinner stops whether or not the phone lookup worked, but the empty view and footer
        // change only on success.
        mSwipeRefreshLayout.setRefreshing(false);
        if (success) {
            updateEmptyOrFooter();
        }
    }

    private void onCallClick(View view) {
        call();
    }

    private void loadOperations() {
        searchOperations.requestOperations((success, error) -> onOperationsLoaded(success, error));
    }

    private void bindFooterText(TextView textView) {
        textView.setText(HHStringUtils.formatHtml(getNotifyText()));
        textView.setOnClickListener(v -> onCallClick(v));
    }

    private void updateEmptyOrFooter() {
        // update empty view and footer
        if (isAdapterEmpty()) {
            HHExpertListAdapter expertListAdapter = new HHExpertListAdapter(new ArrayList<>());
            expertListAdapter.setEmptyView(createEmptyView());
            bindAdapter(expertListAdapter);
        } else if (adapter.getData().isEmpty()) {
            // The search bar header stays above the empty view, so another keyword can be tried.
            adapter.setHeaderWithEmptyEnable(true);
            adapter.setEmptyView(createEmptyView());
        } else if (adapter.getFooterLayout() == null) {
            adapter.addFooterView(createFooterView());
        }
    }

    @Override
    public void onRefresh() {
        // The keyboard is closed before a pull-to-refresh search.
        HHCommonUI.closeSoftKeyboard(this);
        dataController.search(true, searchListener);
    }
}
