/*
 * A drop-down list of names under a view; picking one tells the listener its position. The list
 * is full width, or as wide as its names after setAuto. One listener at a time: addListener
 * replaces the one before.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;

/**
 * Wraps a PopupWindow around a ListView. Each show call fills the list with a new adapter and
 * drops it down under the anchor, and a tap on a row reaches the current listener with that row's
 * index in names.
 */
public class HHExpertPopListView {
    public interface OnSelectListener {
        void onSelect(int position);
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final ListView listView;
    private OnSelectListener listener;

    public HHExpertPopListView(Context context) {
        this(context, R.layout.hh_pop_list_auto);
    }

    public HHExpertPopListView(Context context, int layoutRes) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        listView = view.findViewById(R.id.list);
        // A pick does not close the popup; the listener or the caller must call dismiss. With no
        // listener set, a tap is ignored.
        listView.setOnItemClickListener((parent, item, position, id) -> {
            if (listener != null) {
                listener.onSelect(position);
            }
        });
        // Full width by default. Passing focusable true and allowing outside touches lets a tap
        // outside the popup close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void setAuto() {
        // The auto width lasts for later show calls until showDropDown sets full width again.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public HHExpertPopListView addListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View anchor, ArrayList<String> names) {
        // The positions passed to onSelect are indexes into this names list.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        popupWindow.showAsDropDown(anchor);
    }

    public void showDropDown(View anchor, ArrayList<String> names) {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        show(anchor, names);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
