/*
 * Shows the detail screen for an MDT group: a refreshable list whose header shows the group's
 * expert info, above a bottom bar of consultation buttons. initData sets up the toolbar fade
 * values and calls onRefresh, which asks the data controller to load details. The load callback
 * stops the refresh spinner and then either rebuilds the list and buttons or shows an error. A
 * button click checks the expert through a separate controller, then routes to the create screen
 * with the old order id attached. Scrolling fades the toolbar in and allows pull-to-refresh only
 * at the top.
 */
package pacs.app.hhmedic.com.expert.list;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.list.adapter.HHMdtInfoAdapter;
import pacs.app.hhmedic.com.expert.list.dataController.HHCheckExpertDataController;
import pacs.app.hhmedic.com.expert.list.dataController.HHMdtInfoDataController;
import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.view.HHExpertInfoHeader;
import pacs.app.hhmedic.com.expert.list.view.HHExpertTypeView;
import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;

public class HHMdtDetailAct extends HHRecyclerAct<HHMdtInfoAdapter, HHMdtInfoDataController>
        implements ObservableScrollViewCallbacks {
    /**
     * Scroll distance in pixels over which the toolbar fades from transparent to opaque; it is set
     * from 120 dp in initData.
     */
    private int headerHeight;
    private int headerColor;
    @BindView(R.id.bottom_menu_layout)
    View mBottomView;

    @OnClick(R.id.consulation)
    protected void consulationClick(){
        startConsultation("normal");
    }
    @OnClick(R.id.video)
    protected void videoClick(){
        startConsultation("video");
    }
    @OnClick(R.id.feidao)
    protected void feidaoClick(){
        startConsultation("feidao");
    }

    @BindView(R.id.video)
    Button mCVideoBtn;
    @BindView(R.id.feidao)
    Button mCFeidaoBtn;
    @BindView(R.id.consulation)
    Button mConsulationBtn;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhexpert_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
        setSupportActionBar(mToolbar);
        initActionBar();
        // The toolbar starts fully transparent, and onScrollChanged fades in both its background
        // and its title.
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.transparent));

        // 调用ObservableRecyclerView的setScrollViewCallbacks
        // The cast needs the layout's recycler view to be an ObservableRecyclerView; any other
        // type throws ClassCastException here.
        ((ObservableRecyclerView)mRecyclerView).setScrollViewCallbacks(this);
    }

    @Override
    protected void onItemClick(int position) {
        HHExpertInfo info = adapter.getItem(position).expertInfo;
        // Rows without expert info are ignored; the others open the expert detail and pass on the
        // controller's request parameter.
        if(info != null){
            HHExpertRoute.expertDetail(this, info, dataController.mParam, null);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        headerHeight = HHAppUtils.dip2px(120, this);
        headerColor = ContextCompat.getColor(this, R.color.hh_expert_header_blue);
        onRefresh();
    }

    @Override
    protected HHMdtInfoDataController createDataController(){
        return new HHMdtInfoDataController(this, getIntent());
    }

    private void onMdtDetailLoaded(boolean result, String message){
        mSwipeRefreshLayout.setRefreshing(false);
        if(result){
            refreshContent();
        }else{
            showErrorView(message);
        }
    }

    private void refreshContent(){
        // Built from the freshly loaded groupBase on every successful load, so the button state
        // follows the latest data.
        HHExpertInfo info = new HHExpertInfo(dataController.mData.groupBase);
        HHMdtInfoAdapter adapter;
        // The first load creates the adapter and attaches the header. Later refreshes keep the
        // existing header and only swap the list data.
        if(isAdapterEmpty()){
            adapter = new HHMdtInfoAdapter(dataController.getMdtInfo());
            HHExpertInfoHeader header = new HHExpertInfoHeader(this);
            header.setData(info);
            adapter.addHeaderView(header);
            bindAdapter(adapter);
        }else {
            adapter = this.adapter;
            adapter.setNewData(dataController.getMdtInfo());
        }

        mConsulationBtn.setEnabled(info.enable);
        mConsulationBtn.setVisibility(View.VISIBLE);
        // A disabled group keeps the consultation button visible but disabled, showing the reason
        // as its text, and hides the video and feidao buttons. Otherwise the button reads as the
        // layout gives it and the type model decides which of those two buttons appear.
        if(!info.enable){
            mConsulationBtn.setText(info.unableReason);
            mCFeidaoBtn.setVisibility(View.GONE);
            mCVideoBtn.setVisibility(View.GONE);
        }else{
            mConsulationBtn.setText(R.string.hh_expert_consult);
            HHExpertTypeView.TypeViewModel model = info.getTypeViewmodel();
            mCFeidaoBtn.setVisibility(model.feidao.get() ?
                    View.VISIBLE : View.GONE);
            mCVideoBtn.setVisibility(model.video.get() ?
                    View.VISIBLE : View.GONE);
        }
        mBottomView.setVisibility(View.VISIBLE);
    }

    private void onCheckExpertResult(HHCheckExpertModel model, String provideType){
        forwardToCreate(model, provideType);
    }

    private void forwardToCreate(HHCheckExpertModel model, String provideType){
        // Copies the detail controller's old order id onto the check result, so the create screen
        // receives it.
        model.oldOrderId = dataController.getOldOrderId();
        HHExpertRoute.forward2Create(this, model, provideType);
    }

    private void startConsultation(String type){
        // A new check controller is made on every click. Its local name hides the field, so the
        // detail controller is reached through this.dataController.
        HHCheckExpertDataController dataController = new HHCheckExpertDataController(this);
        HHExpertInfo info = new HHExpertInfo(this.dataController.mData.groupBase);
        String orderId = this.dataController.getOrderId();
        dataController.checkExpert(info, orderId, type, (model, provideType)->
                onCheckExpertResult(model, provideType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            // Only RESULT_OK closes this screen. Request 1001 reports plain success, 1002 passes
            // the returned intent back, and any other code still finishes without setting a
            // result.
            if(requestCode == 1001) {
                setResult(RESULT_OK);
            }else if(requestCode == 1002){
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    public void onRefresh() {
        dataController.mdtDetail((result, msg)->onMdtDetailLoaded(result, msg));
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Pull-to-refresh is enabled only at scrollY 0, so dragging down in the middle of the list
        // scrolls it instead of refreshing.
        mSwipeRefreshLayout.setEnabled(scrollY == 0);
        // Example: with headerHeight 360 px and scrollY 180 the fraction is 0.5. At 360 or more it
        // caps at 1, which makes the toolbar fully opaque.
        float f = Math.min(1, (float)scrollY / headerHeight);
        mToolbar.setBackgroundColor(HHAppUtils.getColorWithAlpha(f, headerColor));
        int color = ContextCompat.getColor(this, android.R.color.white);
        mToolbar.setTitleTextColor(HHAppUtils.getColorWithAlpha(f, color));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
