/*
 * Binds section models to two row layouts: header entries show their header text, and other
 * entries cast their data to a list view model and show its title, name, state, time and an
 * optional coloured tip. The two position helpers turn an adapter position into an index into the
 * data list by subtracting the header views, so a caller can ask whether a row is a section header
 * and which section title covers any row.
 */
package pacs.app.hhmedic.com.conslulation.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.model.HHConsListSectionModel;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsListViewModel;

/**
 * The consultation list: section headers and consultation rows.
 */
public class HHConsulationListAdapter extends BaseSectionQuickAdapter<HHConsListSectionModel, BaseViewHolder> {

    public HHConsulationListAdapter(List<HHConsListSectionModel> data) {
        super(R.layout.hh_consulation_list_header, R.layout.hh_consulation_list_item, data);
    }

    @Override
    protected void convertHeader(BaseViewHolder holder, HHConsListSectionModel item) {
        holder.setText(R.id.header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder holder, HHConsListSectionModel item) {
        HHConsListViewModel vm = (HHConsListViewModel) item.data;
        holder.setText(R.id.title, vm.title);
        holder.setText(R.id.name, vm.name);
        holder.setText(R.id.state, vm.stateText);
        holder.setText(R.id.time, vm.time);
        TextView tips = holder.getView(R.id.tips);
        tips.setText(vm.tips);
        // A null or empty tip hides the view instead of leaving an empty line in the row.
        tips.setVisibility(TextUtils.isEmpty(vm.tips) ? android.view.View.GONE : android.view.View.VISIBLE);
        int color = Color.GRAY;
        // A colour string that Color.parseColor rejects leaves the tip gray instead of failing the
        // bind, and an empty one skips parsing.
        try {
            if (!TextUtils.isEmpty(vm.tipsColor)) color = Color.parseColor(vm.tipsColor);
        } catch (IllegalArgumentException ignored) {
        }
        tips.setTextColor(color);
    }

    /** Whether the adapter position holds a section header (the header views count first). */
    public boolean isHeaderPosition(int position) {
        // Example: with one header view, adapter position 3 maps to data index 2; positions before
        // the data or past its end are never headers.
        int index = position - getHeaderLayoutCount();
        return index >= 0 && index < getData().size() && getData().get(index).isHeader;
    }

    /** The title of the section the adapter position belongs to, or null. */
    public String sectionOf(int position) {
        // Walks back from the row's data index, clamped to the last entry, to the nearest header;
        // a position before the data starts negative, so the loop never runs and null is returned.
        for (int i = Math.min(position - getHeaderLayoutCount(), getData().size() - 1); i >= 0; i--) {
            if (getData().get(i).isHeader) return getData().get(i).header;
        }
        return null;
    }
}
