/*
 * A panel of function buttons laid out in a four-column vertical grid, backed by
 * HHFuncViewAdapter. setData creates the adapter on the first call and replaces the list in the
 * same adapter on later calls. A tap on any item is turned back into its HHFuncViewModel and sent
 * to onFuncViewClickListener. The recycler field is filled by the generated view binding during
 * init, so it must not be used before then.
 */
package pacs.app.hhmedic.com.message.widget.funcView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;

public class HHKeyboardFuncView extends FrameLayout {
    public OnFuncViewClick onFuncViewClickListener;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    public HHKeyboardFuncView(Context context) {
        super(context, null);
        init(context);
    }

    public HHKeyboardFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Does nothing when no listener is set or setData has not yet installed an adapter, so early
     * taps are ignored.
     */
    private void dispatchItemClick(int position) {
        if(null == onFuncViewClickListener ||
                null == mRecyclerView.getAdapter())
            return;
        HHFuncViewAdapter adapter = (HHFuncViewAdapter) mRecyclerView.getAdapter();
        HHFuncViewModel model = adapter.getItem(position);
        onFuncViewClickListener.onClick(model);
    }

    /**
     * The layout must be inflated into this view before binding, because the binding looks up the
     * recycler by id inside it.
     */
    private void init(Context context) {
        inflate(context , R.layout.hh_message_keyboard_funcview, this);
        ButterKnife.bind(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void onNewAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        dispatchItemClick(position);
    }

    private void onExistingAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        dispatchItemClick(position);
    }

    /**
     * Returns 0 until setData has been called, then the current item count.
     */
    public int getDataSize() {
        if(null == mRecyclerView.getAdapter()) return 0;
        return mRecyclerView.getAdapter().getItemCount();
    }

    /**
     * The first call installs a new adapter with its click listener and returns. Later calls keep
     * the same adapter and only swap its data, which preserves the recycler's adapter identity.
     */
    public void setData(ArrayList<HHFuncViewModel> models) {
        if(null == mRecyclerView.getAdapter()) {
            BaseQuickAdapter adapter = new HHFuncViewAdapter(models);
            adapter.setOnItemClickListener((clickedAdapter, view, position) -> onNewAdapterItemClick(clickedAdapter, view, position));
            mRecyclerView.setAdapter(adapter);
            return;
        }

        HHFuncViewAdapter adapter = (HHFuncViewAdapter) mRecyclerView.getAdapter();
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> onExistingAdapterItemClick(clickedAdapter, view, position));
        adapter.setNewInstance(models);
    }
}
