/*
 * The titled texts of an expert's detail (good at, introduction).
 */
package pacs.app.hhmedic.com.expert.list.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.model.HHInfoItem;

/**
 * Each item fills the title and content views of hh_expert_info_item.
 */
public class HHExpertInfoAdapter extends BaseQuickAdapter<HHInfoItem, BaseViewHolder> {
    public HHExpertInfoAdapter(List<HHInfoItem> data) {
        super(R.layout.hh_expert_info_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HHInfoItem item) {
        // The title and content are set as given, with no empty check.
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.content, item.content);
    }
}
