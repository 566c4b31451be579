/*
 * Lets the user rate a consultation with stars, pick tags that match the star count and add a
 * remark, then submits the evaluation. Rating changes go through the view model into refreshTags,
 * which asks the data controller for the tags of that whole-star value and builds or refills the
 * tag adapter, whose footer holds the remark field. Submit only proceeds once a rating is set, and
 * the data controller's callback either returns the rating to the caller or shows the error
 * message.
 */
package pacs.app.hhmedic.com.conslulation.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.databinding.ActivityHhevaluationBinding;
import pacs.app.hhmedic.com.uikit.HHBindActivity;

public class HHEvaluationAct extends HHBindActivity {


    private EditText remarkEdit;
    private  HHEvaViewModel viewModel;
    private ActivityHhevaluationBinding binding;
    private HHEvaTagAdapter tagAdapter;
    private HHEvaDataController dataController;

    protected int getLayoutId() {
        return R.layout.activity_hhevaluation;
    }

    private String getInputText() {
        // Null until the tag adapter's footer has been inflated, which first happens in
        // refreshTags after a rating is set.
        return remarkEdit != null ? remarkEdit.getText().toString() : null;
    }

    private View createFooterView() {
        View footer = LayoutInflater.from(this).inflate(R.layout.hh_evaluation_footer, (ViewGroup) binding.recyclerView.getParent(), false);
        remarkEdit = footer.findViewById(R.id.edit);
        return footer;
    }

    private void setupRecycler() {
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        setupToolbar(binding.toolbar);
    }

    private void onSubmitClick(View v) {
        trySubmit();
    }

    private void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        viewModel.onRating(rating);
        refreshTags();
    }

    private void onTagClick(BaseQuickAdapter adapter, View v, int position) {
        tagAdapter.select(position);
    }

    private void onSubmitResult(boolean success, String msg) {
        hideLoading();
        if (success) {
            finishWithResult();
            return;
        }
        showToast(msg);
    }

    private void loadTags(){
        // Requested once here for the view model's role, while later rating changes only read
        // getShowTaglist.
        dataController.requestTagList(viewModel.getRole());
    }

    private void trySubmit() {
        if(viewModel.haveRating()) {
            doSubmit();
            return;
        }
        showToast(getString(R.string.hh_evaluation_empty_rating));
    }

    private void doSubmit() {
        // The progress indicator stays up until onSubmitResult hides it, whether the request
        // succeeded or failed.
        showProgress(null);
        dataController.submit(viewModel.getSubmitContnet(getInputText(), tagAdapter.getTagIds()), this::onSubmitResult);
    }

    private void finishWithResult() {
        Intent result = new Intent();
        // The caller receives the float star value under "star".
        result.putExtra("star", viewModel.rating);
        setResult(RESULT_OK,  result);
        finish();
    }

    private void refreshTags(){
        if(viewModel.haveRating()) {
            float rating = viewModel.rating;
            // The cast truncates, so a rating of 4.5 picks the tag set for 4.
            ArrayList<HHEvaTagModel> showTaglist = dataController.getShowTaglist((int) rating);
            if(tagAdapter == null){
                tagAdapter = new HHEvaTagAdapter(showTaglist);
                // The footer carrying the remark field is added only when the adapter is created,
                // so remarkEdit is assigned once.
                tagAdapter.addFooterView(createFooterView());
                tagAdapter.setOnItemClickListener(this::onTagClick);
                binding.recyclerView.setAdapter(tagAdapter);
                return;
            }
            // Old selections are dropped because the new tag set may not contain them, and
            // setNewInstance then redraws the list.
            tagAdapter.clearSelect();
            tagAdapter.setNewInstance(showTaglist);
        }
    }

    private void initViews() {
        setupRecycler();
        viewModel = new HHEvaViewModel(this, getIntent());
        viewModel.submitClickListener = this::onSubmitClick;
        binding.setViewModel(viewModel);
        binding.ratingBar.setOnRatingChangeListener(this::onRatingChanged);
        dataController = new HHEvaDataController(this);
        loadTags();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Keeps the keyboard hidden on entry and pans the window rather than resizing it when the
        // remark field gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
    }
}
