/*
 * The message list's view holder: BRVAH's holder plus the row's item type and adapter position.
 */
package pacs.app.hhmedic.com.message;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseViewHolderEx extends BaseViewHolder {
    public BaseViewHolderEx(@NonNull View view) {
        super(view);
    }

    public int itemViewType() {
        return getItemViewType();
    }

    public int adapterPosition() {
        return getAdapterPosition();
    }
}
