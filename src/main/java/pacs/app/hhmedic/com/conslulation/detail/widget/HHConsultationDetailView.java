/*
 * Displays a consultation's header entries in a vertical RecyclerView with dividers, plus an MDT
 * icon. The layout manager and divider are attached once during construction. Each bindData call
 * swaps in a fresh adapter built from the given list.
 */
package pacs.app.hhmedic.com.conslulation.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.detail.adapter.HHConsDetailHeaderAdapter;
import pacs.app.hhmedic.com.conslulation.detail.model.HHConsHeaderMultiEntity;
import pacs.app.hhmedic.com.uikit.HHCommonUI;

public class HHConsultationDetailView extends FrameLayout {

    @BindView(R.id.consulation_detail_recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mdt_icon)
    ImageView mMdtIcon;

    public HHConsultationDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.hh_consulation_detail_view, this);
        // Binding must follow inflation, because the bound ids live in the inflated layout.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(context));
    }

    public void bindData(ArrayList<HHConsHeaderMultiEntity> items, boolean isMDT) {
        HHConsDetailHeaderAdapter headerAdapter = new HHConsDetailHeaderAdapter(items);
        // Setting a new adapter replaces the earlier one, so the list shows only the latest items.
        mRecyclerView.setAdapter(headerAdapter);
        // The icon is shown only for MDT consultations and is otherwise removed from the layout.
        mMdtIcon.setVisibility(isMDT ? View.VISIBLE : View.GONE);
    }
}
