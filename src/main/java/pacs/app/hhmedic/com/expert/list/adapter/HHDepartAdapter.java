/*
 * Department names, one a row.
 */
package pacs.app.hhmedic.com.expert.list.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;

/**
 * Shows only each department's name in the platform's one-line row.
 */
public class HHDepartAdapter extends BaseQuickAdapter<HHDeptModel, BaseViewHolder> {
    public HHDepartAdapter(List<HHDeptModel> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HHDeptModel item) {
        // A null name leaves the row empty.
        helper.setText(android.R.id.text1, item.name);
    }
}
