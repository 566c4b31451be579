/*
 * Lists gene tests with name, price and a checkbox, and keeps the picked items in a map keyed by
 * gene id. clickItem toggles an item and can redraw, initSelected seeds picks from a previous
 * result, and getSelected hands out the picks as a new list.
 */
package pacs.app.hhmedic.com.conslulation.gene.adapter;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;

public class HHGeneListAdapter extends BaseQuickAdapter<HHGeneItemModel, BaseViewHolder> {

    /**
     * Maps id to model, so a pick survives when the row list is replaced, and two items sharing an
     * id count as one pick.
     */
    private final HashMap selectedItems = new HashMap<>();


    public HHGeneListAdapter(@Nullable List<HHGeneItemModel> data) {
        super(R.layout.hh_gene_list_item, data);
    }

    private boolean isSelected(String id) {
        return selectedItems.get(id) != null;
    }

    @Override
    protected void convert(BaseViewHolder helper, HHGeneItemModel item) {
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.price, "\uFFE5 " + item.price);
        boolean selected = isSelected(item.id);
        ((CheckBox) helper.getView(R.id.check)).setChecked(selected);

    }

    public void clickItem(int pos, boolean refresh) {
        HHGeneItemModel model = getData().get(pos);
        if (model != null) {
            if (isSelected(model.id)) {
                selectedItems.remove(model.id);
            } else {
                selectedItems.put(model.id, model);
            }
        }
        // With refresh false the caller has to redraw the rows itself.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public List<HHGeneItemModel> getSelected() {
        // Order follows the hash map, not the order in which items were clicked.
        return new ArrayList(selectedItems.values());
    }

    public void initSelected(List<HHGeneItemModel> data) {
        for (HHGeneItemModel item : data) {
            selectedItems.put(item.id, item);
        }
    }
}
