/*
 * Shows one expert's profile and the consultation buttons that apply, then starts the check that
 * leads to order creation. initData sizes the header and calls onRefresh, whose request ends in
 * onExpertDetailLoaded. On success, bindExpertDetail builds a fresh adapter and header from
 * dataController.mData and decides which bottom buttons show. Every button goes through
 * startExpertCheck, whose result is routed to HHExpertRoute.forward2Create. The toolbar starts
 * transparent and gains colour as the list scrolls.
 */
package pacs.app.hhmedic.com.expert.list;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHExpButtonItemModel;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.browser.HHBrowser;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.list.adapter.HHExpertInfoAdapter;
import pacs.app.hhmedic.com.expert.list.dataController.HHCheckExpertDataController;
import pacs.app.hhmedic.com.expert.list.dataController.HHExpertDetailDataController;
import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.view.HHExpertInfoHeader;
import pacs.app.hhmedic.com.expert.list.view.HHExpertTypeView;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;

public class HHExpertDetailAct extends HHRecyclerAct<HHExpertInfoAdapter, HHExpertDetailDataController> implements ObservableScrollViewCallbacks {

    @BindView(R.id.bottom_menu_layout)
    View mBottomView;
    @BindView(R.id.consulation)
    Button mConsulationBtn;
    @BindView(R.id.video)
    Button mCVideoBtn;
    @BindView(R.id.feidao)
    Button mCFeidaoBtn;
    @BindView(R.id.shuzhong)
    Button mShuzhongBtn;
    /**
     * Scroll distance over which the toolbar reaches full colour, taken from
     * HHAppUtils.dip2px(120, this) in initData.
     */
    private int headerHeight;
    private int headerColor;

    @Override
    protected void initViews() {
        super.initViews();
        setupToolbar(mToolbar);
        setTitle("");
        // Background and title start fully transparent; onScrollChanged brings them in as the list
        // scrolls.
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.transparent));
        ((ObservableRecyclerView)mRecyclerView).setScrollViewCallbacks(this);

        /* 设置状态栏字体为黑色 */
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected HHExpertDetailDataController createDataController() {
        return new HHExpertDetailDataController(this, getIntent());
    }

    @Override
    public void onRefresh() {
        // The same listener handles every refresh: it stops the spinner and then either rebuilds
        // the screen or shows the error view.
        dataController.expertDetail(expertDetailListener);
    }


    @Override
    protected void onItemClick(int position) {

    }


    /**
     * Checks in a fixed order. Server-supplied expert buttons win and open the first one's page in
     * the browser; next comes a type chosen before entering. Only after that is the normal type
     * derived from the expert info.
     */
    @OnClick(R.id.consulation)
    protected void consultationClick() {
        if (dataController.mData.hasExpertButtons()) {
            HHExpButtonItemModel model = dataController.mData.buttonList.get(0);
            HHBrowser.web(this, model.url, model.title);
            return;
        }

        if (dataController.haveSelectType()) {
            startExpertCheck(dataController.mType);
            return;
        }
        HHExpertInfo expertInfo = new HHExpertInfo(dataController.mData);
        HHExpertTypeView.TypeViewModel model = expertInfo.getTypeViewmodel();
        String type = model.getNormalType();
        startExpertCheck(type);
    }

    @OnClick(R.id.shuzhong)
    protected void shuzongClick() {
        startExpertCheck("shuzhong_bingli");
    }

    @OnClick(R.id.video)
    protected void videoClick() {
        startExpertCheck("video");
    }

    @OnClick(R.id.feidao)
    protected void feidaoClick() {
        startExpertCheck("feidao");
    }

    /**
     * A new check controller is made per click; the lambda hands the returned model and type to
     * onCheckExpertResult.
     */
    private void startExpertCheck(String type) {
        HHCheckExpertDataController checkController = new HHCheckExpertDataController(this);
        checkController.checkExpert(new HHExpertInfo(dataController.mData), dataController.getOrderId(), type, (model, provideType) -> onCheckExpertResult(model, provideType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK closes this screen without animation and passes RESULT_OK on to its caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishNoAnimation();
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhexpert_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        headerHeight = HHAppUtils.dip2px(120, this);
        headerColor = ContextCompat.getColor(this, R.color.hh_expert_header_blue);
        // headerHeight and headerColor are set before the first load, since onScrollChanged
        // divides by headerHeight.
        onRefresh();
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Pull-to-refresh is allowed only at the very top, so a downward drag mid-list scrolls
        // instead of refreshing.
        mSwipeRefreshLayout.setEnabled(scrollY == 0);
        // The ratio grows linearly with scroll and is capped at 1. If headerHeight is 240, scrollY
        // 60 gives 0.25, and anything from 240 up gives 1, so background and white title are fully
        // shown past the header.
        float ratio = Math.min(1.0f, ((float)scrollY) / headerHeight);
        mToolbar.setBackgroundColor(HHAppUtils.getColorWithAlpha(ratio, headerColor));
        int color = ContextCompat.getColor(this, android.R.color.white);
        mToolbar.setTitleTextColor(HHAppUtils.getColorWithAlpha(ratio, color));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    private void onCheckExpertResult(HHCheckExpertModel model, String type) {
        // Carries the old order id from the detail controller into the check result before routing
        // to creation with the chosen type.
        model.oldOrderId = dataController.getOldOrderId();
        HHExpertRoute.forward2Create(this, model, type);
    }

    private void onExpertDetailLoaded(boolean success, String info) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (success) {
            bindExpertDetail();
        } else {
            showErrorView(info);
        }
    }

    private final HHDataControllerListener expertDetailListener = (s, d) -> onExpertDetailLoaded(s, d);

    /**
     * Rebuilds the adapter and header from scratch on every successful load, so a refresh replaces
     * the previous content rather than adding to it.
     */
    private void bindExpertDetail() {
        HHExpertInfoAdapter adapter = new HHExpertInfoAdapter(dataController.getDetailList());
        HHExpertInfoHeader header = new HHExpertInfoHeader(this);
        HHExpertInfo info = new HHExpertInfo(dataController.mData);
        header.setData(info);
        adapter.addHeaderView(header);
        bindAdapter(adapter);
        mToolbar.setTitle(dataController.mData.name);
        mConsulationBtn.setEnabled(info.canConsult);
        // When the expert cannot be consulted, the consult button is disabled and shows
        // consultTips, and the other buttons are left as they were. updateButtons runs only in the
        // consultable case.
        if (!info.canConsult) {
            mConsulationBtn.setText(info.consultTips);
            mConsulationBtn.setVisibility(View.VISIBLE);
        } else {
            updateButtons(info);
        }
        mBottomView.setVisibility(View.VISIBLE);
    }


    private void showExpertButtons(List<HHExpButtonItemModel> btnList) {
        mConsulationBtn.setVisibility(View.VISIBLE);
        mCFeidaoBtn.setVisibility(View.GONE);
        mCVideoBtn.setVisibility(View.GONE);
        mShuzhongBtn.setVisibility(View.GONE);
        // Only the first server button is shown, matching consultationClick, which opens
        // buttonList.get(0).
        HHExpButtonItemModel item = btnList.get(0);
        mConsulationBtn.setText(item.title);
    }

    private void showCheckButton() {
        mConsulationBtn.setText(R.string.hh_create_for_check_btn);
        mConsulationBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Does the same as showCheckButton: both reuse the consult button with the check label.
     */
    private void showImmunoCheckButton() {
        mConsulationBtn.setText(R.string.hh_create_for_check_btn);
        mConsulationBtn.setVisibility(View.VISIBLE);
    }

    private void updateButtons(HHExpertInfo expertInfo) {
        if (expertInfo.hasExpertButtons()) {
            showExpertButtons(expertInfo.buttonList);
            return;
        }
        // With no preselected type, each button follows its flag in the type view model. Immuno
        // and geneTest then take over the consult button, with geneTest applied last.
        if (!dataController.haveSelectType()) {
            HHExpertTypeView.TypeViewModel tvm = expertInfo.getTypeViewmodel();
            mConsulationBtn.setVisibility(tvm.normal.get() ? View.VISIBLE : View.GONE);
            mCFeidaoBtn.setVisibility(tvm.feidao.get() ? View.VISIBLE : View.GONE);
            mCVideoBtn.setVisibility(tvm.video.get() ? View.VISIBLE : View.GONE);
            mShuzhongBtn.setVisibility(tvm.shuzhongBingli.get() ? View.VISIBLE : View.GONE);
            if (tvm.immuno.get()) {
                showImmunoCheckButton();
            }
            if (tvm.geneTest.get()) {
                showCheckButton();
            }
        } else {
            // A preselected type shows only its own button; other buttons are left as they are,
            // and a type not listed here changes nothing.
            switch (dataController.mType) {
                case "normal":
                    mConsulationBtn.setVisibility(View.VISIBLE);
                    break;
                case "video":
                    mCVideoBtn.setVisibility(View.VISIBLE);
                    break;
                case "feidao":
                    mCFeidaoBtn.setVisibility(View.VISIBLE);
                    break;
                case "shuzhong_bingli":
                    mShuzhongBtn.setVisibility(View.VISIBLE);
                    break;
                case "gene_test":
                    showCheckButton();
                    break;
                case "immuno":
                    showImmunoCheckButton();
                    break;
            }
        }
    }
}
