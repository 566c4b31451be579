/*
 * Supplies the rows of a bottom-sheet style list from a fixed array of labels, one text row per
 * label. The last row is drawn black and every other row blue.
 */
package pacs.app.hhmedic.com.uikit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import pacs.app.hhmedic.com.R;

public class HHBottomSheetAdapter extends BaseAdapter {

    private final String[] labels;

    public HHBottomSheetAdapter(Context context, String[] labels) {
        super();
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are known only by position: getItem always returns null and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label;
        // A new row stores its TextView as the tag, so a recycled row gets it back without another
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_detail_cancel_dialog_item, parent, false);
            label = convertView.findViewById(R.id.name);
            convertView.setTag(label);
        } else {
            label = (TextView) convertView.getTag();
        }
        label.setText(labels[position]);
        // With three labels, only position 2 (count minus one) is black, while positions 0 and 1
        // are blue.
        int textColor = position == getCount() - 1 ? R.color.hh_black : R.color.hh_blue;
        label.setTextColor(ContextCompat.getColor(parent.getContext(), textColor));
        return convertView;
    }
}
