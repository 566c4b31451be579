/*
 * Popup that lays departments out in a four-column vertical staggered grid and highlights the
 * current one in blue. Tapping an item reports that department to the listener and closes the
 * popup; tapping the background only closes it. setDepartData depends on recyclerView, which
 * parserView assigns, so parserView must have run first. show anchors the popup to a view and
 * fades in the bgView backdrop.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;
import pacs.app.hhmedic.com.uikit.widget.HHPopup;

class HHDepartListPopView extends HHPopup {
    private RecyclerView recyclerView;
    private OnDepartSelect departSelectListener;
    private View bgView;


    HHDepartListPopView(Context context) {
        super(context);
    }

    /**
     * A new adapter is built on every call; position is the index of the department to highlight.
     */
    void setDepartData(ArrayList data, int position) {
        DepartAdapter adapter = new DepartAdapter(data, position);
        adapter.setOnItemClickListener((quickAdapter, view, itemPosition) -> onItemClick(quickAdapter, view, itemPosition));
        recyclerView.setAdapter(adapter);
    }

    void setDepartSelectListener(OnDepartSelect departSelectListener) {
        this.departSelectListener = departSelectListener;
    }

    /**
     * The listener is told before the popup closes, and the popup closes even when no listener is
     * set.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != departSelectListener) {
            departSelectListener.onSelect((HHDeptModel) adapter.getItem(position));
        }
        dismiss();
    }

    @Override
    public void parserView(View view) {
        recyclerView = view.findViewById(R.id.depart_view);
        // Four spans give four buttons per row, filling row by row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        bgView = view.findViewById(R.id.bg);
        bgView.setOnClickListener(v -> onBgClick(v));
    }

    private void onBgClick(View v) {
        dismiss();
    }

    public void show(View v) {
        showAtAnchor(v);
        showBackground(bgView);
    }

    @Override
    public int getViewLayout() {
        return R.layout.hh_depart_list_pop;
    }

    private class DepartAdapter extends BaseQuickAdapter<HHDeptModel, BaseViewHolder> {
        /**
         * Highlighting matches by id, not by position. If selectedPosition is not below
         * data.size(), selectedId stays 0, and only an item whose id is 0 matches. A negative
         * position makes get throw.
         */
        int selectedId;

        DepartAdapter(List data, int selectedPosition) {
            super(R.layout.hh_depart_pop_item, data);
            if (selectedPosition < data.size()) {
                HHDeptModel model = (HHDeptModel) data.get(selectedPosition);
                selectedId = model.id;
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, HHDeptModel item) {
            Button btn = helper.getView(R.id.depart);
            btn.setText(item.name);
            if (item.id == selectedId) {
                // Both branches set the color because recycled views keep the color from their
                // earlier item.
                btn.setTextColor(ContextCompat.getColor(btn.getContext(), R.color.hh_blue));
            } else {
                btn.setTextColor(ContextCompat.getColor(btn.getContext(), android.R.color.black));
            }
        }
    }

    interface OnDepartSelect {
        void onSelect(HHDeptModel model);
    }
}
