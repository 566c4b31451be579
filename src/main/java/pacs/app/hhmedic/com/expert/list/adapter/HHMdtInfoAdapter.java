/*
 * An MDT group's detail: its introduction, then its members (name, title line and hospital).
 */
package pacs.app.hhmedic.com.expert.list.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.model.HHInfoItem;

/**
 * Shares the expert info layout; an item with an expert fills it with member data, one without
 * uses its own title and content.
 */
public class HHMdtInfoAdapter extends BaseQuickAdapter<HHInfoItem, BaseViewHolder> {
    public HHMdtInfoAdapter(List<HHInfoItem> data) {
        super(R.layout.hh_expert_info_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HHInfoItem item) {
        // A null expertInfo marks the introduction row.
        if (item.expertInfo == null) {
            helper.setText(R.id.title, item.title);
            helper.setText(R.id.content, item.content);
        } else {
            helper.setText(R.id.title, item.expertInfo.name);
            // Title line joins hospital and department with one space, e.g. "City Hospital" and
            // "Cardiology" give "City Hospital Cardiology".
            helper.setText(R.id.content, item.expertInfo.hospital + " " + item.expertInfo.department);
        }
    }
}
