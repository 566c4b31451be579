/*
 * Lists the experts returned by the history request and sends the user to department selection, to
 * search, or to consultation creation with a tapped expert. initData builds
 * HHExpertHistoryController from the "P_type" extra and requests the history. On success,
 * showHistory wraps the controller's mData in HHExpertHistoryAdapter. Tapping an item's expert
 * text wraps that doctor as HHExpertInfo and runs checkExpert, whose result goes to
 * HHExpertRoute.forward2Create. The controller's create type is passed to search, department
 * selection and the expert check. Any RESULT_OK from a child activity closes this screen with that
 * result.
 */
package pacs.app.hhmedic.com.expert.select;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.galmenix.com.hhsdk.model.HHDoctorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.list.dataController.HHCheckExpertDataController;
import pacs.app.hhmedic.com.expert.list.model.HHCheckExpertModel;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.select.adapter.HHExpertHistoryAdapter;
import pacs.app.hhmedic.com.expert.select.dataController.HHExpertHistoryController;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.utils.HHNoScrollLayoutManager;

public class HHSelectExpertAct extends HHActivity {

    @BindView(R.id.hh_create_search_bar)
    TextView mSearchBar;
    @BindView(R.id.hh_create_recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.hh_expert_liner)
    View mLineView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    HHExpertHistoryController historyController;

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);

        HHNoScrollLayoutManager layoutManager = new HHNoScrollLayoutManager(this);
        // Scrolling is turned off on the list's own layout manager.
        layoutManager.setScrollEnabled(false);
        mRecycleView.setLayoutManager(layoutManager);
    }

    void showHistory() {
        HHExpertHistoryAdapter adapter = new HHExpertHistoryAdapter(historyController.mData);
        adapter.setOnItemChildClickListener((recycleadapter, recycleview, position)->{
            onItemChildClick(recycleadapter,recycleview,position);
        });
        mRecycleView.setAdapter(adapter);
        // The divider is shown only when the history has at least one entry, so an empty result
        // hides it.
        mLineView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishNoAnimation();
        }
    }

    @OnClick(R.id.hh_select_direciton_btn)
    protected void onSelectDepart() {
        Intent intent = new Intent(this,HHSelectDepartAct.class);
        // Forwards the create type under the same "P_type" key that initData reads in this
        // activity.
        intent.putExtra("P_type",historyController.getCreateType());
        // onActivityResult ignores request code 100, so any RESULT_OK result ends this screen.
        startActivityForResult(intent,100);
    }

    @OnClick(R.id.hh_create_search_bar)
    protected void search() {
        HHExpertRoute.search(this,null,historyController.getCreateType());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhcreate_consulation;
    }

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // controller.
        historyController = new HHExpertHistoryController(this,getIntent().getStringExtra("P_type"));
        showProgress(null);
        historyController.requestHistoryExpert((success,error)->{
            onHistoryResult(success,error);
        });
    }

    private void onHistoryResult(boolean success, String error) {
        hideLoading();
        if(success){
            showHistory();
        }
        else{
            showToast(error);
        }
    }

    private void onItemChildClick(BaseQuickAdapter recycleadapter, View recycleview, int position) {
        // Only taps on the expert text view are handled; clicks on any other child id are ignored.
        if(recycleview.getId() == R.id.hh_history_expert_text){
            onExpertItemClick(position);
        }
    }

    private void onExpertItemClick(int position) {
        // Reads the item from the adapter that showHistory installed; position is that adapter's
        // position.
        HHExpertHistoryAdapter expertHistoryAdapter = (HHExpertHistoryAdapter)mRecycleView.getAdapter();
        HHDoctorInfo info = expertHistoryAdapter.getItem(position);
        HHExpertInfo expertInfo = new HHExpertInfo(info);
        HHCheckExpertDataController dataController = new HHCheckExpertDataController(this);
        // The model and the type it was checked for are passed to forward2Create.
        dataController.checkExpert(expertInfo,null,historyController.getCreateType(),
                (model,type)->{
                    forwardToCreate(model,type);
                });
    }

    private void forwardToCreate(HHCheckExpertModel model,String type) {
        HHExpertRoute.forward2Create(this,model,type);
    }
}
