/*
 * Feeds a list dialog with cancel reasons from the hh_detail_cancel string array, one text row per
 * entry. The array is read once in the constructor, so its length fixes the row count for the
 * adapter's lifetime.
 */
package pacs.app.hhmedic.com.conslulation.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import pacs.app.hhmedic.com.R;

public class HHCancelDialogAdapter extends BaseAdapter {
    private final String[] cancelReasons;

    public HHCancelDialogAdapter(Context context) {
        cancelReasons = context.getResources().getStringArray(R.array.hh_detail_cancel);
    }

    @Override
    public int getCount() {
        return cancelReasons.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titileView;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_detail_cancel_dialog_item, parent, false);
            titileView = convertView.findViewById(R.id.name);
            // The TextView is cached in the row's tag, so recycled rows skip findViewById.
            convertView.setTag(titileView);
        } else {
            titileView = (TextView) convertView.getTag();
        }
        titileView.setText(cancelReasons[position]);
        // The colour is set on every bind because rows are reused. Only position 2, the third
        // reason, is black, and all others are blue.
        int colorId = position == 2 ? R.color.hh_black : R.color.hh_blue;
        titileView.setTextColor(ContextCompat.getColor(parent.getContext(), colorId));

        return convertView;
    }
}
