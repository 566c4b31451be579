/*
 * A pop-up list of the picked immuno items above the summary bar; each can be removed.
 */
package pacs.app.hhmedic.com.conslulation.immuno.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;

public class HHSelectedPop extends PopupWindow {
    public interface OnDelListener {
        void onDel(String name);
    }

    private final Context context;
    private final OnDelListener listener;
    /**
     * Container for the rows; cleared on each show so reopening the pop does not repeat rows.
     */
    private final LinearLayout list;

    public HHSelectedPop(Context context, OnDelListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View root = LayoutInflater.from(context).inflate(R.layout.hh_immuno_selected_pop, null);
        list = root.findViewById(R.id.list);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the pop, or the back key,
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View anchor, ArrayList<HHImmunoTag> tags) {
        list.removeAllViews();
        for (HHImmunoTag tag : tags) {
            // Inflated against the container so its layout params apply, but it is not attached
            // until addView below.
            View row = LayoutInflater.from(context).inflate(R.layout.hh_immuno_selected_pop_item, list, false);
            ((TextView) row.findViewById(R.id.name)).setText(tag.name);
            // Removing a row changes only the pop, so the listener must drop the pick from its own
            // state. Each row captures its own tag, so the name passed is the one shown.
            row.findViewById(R.id.del).setOnClickListener(v -> {
                list.removeView(row);
                if (listener != null) listener.onDel(tag.name);
                // Closes when the last row is removed, so an empty pop does not stay open.
                if (list.getChildCount() == 0) dismiss();
            });
            list.addView(row);
        }
        // Appears directly below the anchor, with no offset.
        showAsDropDown(anchor, 0, 0);
    }
}
