/*
 * Frame layout that shows a vertical, divided list of payment-way icons and reports which row was
 * tapped. The views are bound in the constructor, so the recycler exists before setData runs.
 * setData builds a fresh HHPayAdapter for the given strings, and each tap passes the row position
 * to selectListener.
 */
package pacs.app.hhmedic.com.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHCommonUI;

public class HHPayWaysView extends FrameLayout {
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    public interface OnSelectListener {
        void onSelect(int index);
    }
    /**
     * Optional; while it is null, taps are ignored.
     */
    public OnSelectListener selectListener;
    public HHPayWaysView(Context context, AttributeSet attrs)   {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        // Inflating must come first, because bind looks up the recycler id among the children that
        // were just added.
        inflate(context, R.layout.hh_pay_ways_layout, this);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(context));
    }

    private void dispatchSelect(BaseQuickAdapter adapter, View view, int position) {
        if(selectListener != null) {
            selectListener.onSelect(position);
        }
    }

    /**
     * Each call replaces the adapter, so later positions index into the latest list.
     */
    public void setData(ArrayList<String> icons) {
        BaseQuickAdapter adapter = new HHPayAdapter(icons);
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> dispatchSelect(clickedAdapter, view, position));
        mRecyclerView.setAdapter(adapter);
    }
}
