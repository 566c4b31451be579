/*
 * Supplies the rows for a spinner-style dropdown. Subclasses hold the data and answer getCount,
 * getItem and getItemInDataset, while this base class inflates each row as a tinted TextView
 * showing the item's toString text. The selected index is only stored here: notifyItemSelected
 * sets it and getSelectedIndex reads it back.
 */
package pacs.app.hhmedic.com.uikit.widget.nickSpinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import pacs.app.hhmedic.com.R;

public abstract class NiceSpinnerBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected int textColor;
    protected int backgroundResId;
    /**
     * Stays 0 until notifyItemSelected is called, and nothing in this class checks it against
     * getCount.
     */
    protected int selectedIndex;


    public NiceSpinnerBaseAdapter(Context context, int textColor, int backgroundSelector) {
        this.context = context;
        this.textColor = textColor;
        this.backgroundResId = backgroundSelector;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract T getItem(int position);

    /**
     * A separate abstract accessor from getItem; how a position maps into the dataset is left to
     * each subclass.
     */
    public abstract T getItemInDataset(int position);

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        TextView tv;
        // A recycled row already has its TextView and background, so only a new row is inflated,
        // looked up and given its drawable. The ViewHolder tag carries the TextView between calls.
        if (view == null) {
            view = View.inflate(context,R.layout.spinner_list_item,null);
            tv = view.findViewById(R.id.tv_tinted_spinner);
            tv.setBackground(ContextCompat.getDrawable(context, backgroundResId));
            view.setTag(new ViewHolder(tv));
        } else {
            ViewHolder holder = (ViewHolder) view.getTag();
            tv = holder.textView;
        }
        // getItem must not return null here, because toString is called on its result directly.
        tv.setText(getItem(position).toString());
        return view;
    }

    protected static class ViewHolder {
        public TextView textView;

        public ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }

    public void notifyItemSelected(int index) {
        this.selectedIndex = index;
    }
}
