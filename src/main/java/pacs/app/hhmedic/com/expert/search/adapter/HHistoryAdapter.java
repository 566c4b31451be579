/*
 * The expert search history, one keyword a row.
 */
package pacs.app.hhmedic.com.expert.search.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.db.table.HHSearchHistory;

/**
 * Binds onto the platform's simple_list_item_1, whose single text view is android.R.id.text1, so
 * each row shows the history entry's key and nothing else.
 */
public class HHistoryAdapter extends BaseQuickAdapter<HHSearchHistory, BaseViewHolder> {
    public HHistoryAdapter(List<HHSearchHistory> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HHSearchHistory item) {
        helper.setText(android.R.id.text1, item.getKey());
    }
}
