/*
 * Shows an editable list of immuno items. bindData builds one HHImmunoItemView per model item, and
 * the add and remove controls append or drop the last entry in the model and in the child views
 * together. Changing both together keeps the n-th child view matched to the n-th model item, so
 * removal can simply take the last child. Clicks do nothing until bindData has supplied a model.
 */
package pacs.app.hhmedic.com.conslulation.create.widget.immuno;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.viewModel.immuno.HHImmunoItemViewModel;
import pacs.app.hhmedic.com.conslulation.create.viewModel.immuno.HHImmunoViewModel;

public class HHImmunoView extends FrameLayout {

    @BindView(R.id.items_layout)
    LinearLayout mContentView;
    @BindView(R.id.remove_item)
    View mRemoveView;

    private HHImmunoViewModel viewModel;

    public HHImmunoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_create_immuno_view, this);
        ButterKnife.bind(this);
    }

    private void addItemView(HHImmunoItemViewModel item) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every row gets the dp_10 dimension as its bottom margin, converted to whole pixels by
        // truncation.
        params.bottomMargin = (int) getResources().getDimension(R.dimen.dp_10);
        HHImmunoItemView view = new HHImmunoItemView(getContext(), null);
        view.bindData(item);
        mContentView.addView(view, params);
    }

    public void bindData(HHImmunoViewModel model) {
        // A null model is ignored, which leaves the previous model and its rows on screen.
        if (model == null) return;
        this.viewModel = model;
        mContentView.removeAllViews();
        for (HHImmunoItemViewModel item : model.getmItems()) {
            addItemView(item);
        }
    }

    @OnClick(R.id.remove_item)
    protected void onRemoveItem() {
        if (viewModel == null) return;
        // The last child is removed only when the model actually removed an item, so an empty list
        // never reaches removeViewAt(-1).
        if (viewModel.removeLast()) {
            mRemoveView.setVisibility(viewModel.moreOne() ? View.VISIBLE : View.GONE);
            mContentView.removeViewAt(mContentView.getChildCount() - 1);
        }
    }

    @OnClick(R.id.add_item)
    protected void addItemClick() {
        if (viewModel == null) return;
        HHImmunoItemViewModel item = new HHImmunoItemViewModel(null);
        viewModel.getmItems().add(item);
        addItemView(item);
        // After an add there is always something to remove, so the remove control is shown.
        mRemoveView.setVisibility(View.VISIBLE);
    }
}
