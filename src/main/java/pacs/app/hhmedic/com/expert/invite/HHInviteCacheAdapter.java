/*
 * Names of the experts invited before, one a row.
 */
package pacs.app.hhmedic.com.expert.invite;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * Uses the platform's one-line list row; the given list is handed to the base adapter as its data.
 */
class HHInviteCacheAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    HHInviteCacheAdapter(ArrayList<String> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Each name goes into the row's single text view as it is.
        helper.setText(android.R.id.text1, item);
    }
}
