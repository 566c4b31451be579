/*
 * Shows evaluation tags as selectable chips and tracks which tag ids the user has picked. The host
 * toggles a tag through select(position), convert draws a tag as selected when its id is in the
 * map, and getTagIds hands the picked ids to the submit request.
 */
package pacs.app.hhmedic.com.conslulation.evaluation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pacs.app.hhmedic.com.R;

public class HHEvaTagAdapter extends BaseQuickAdapter<HHEvaTagModel, BaseViewHolder> {

    /**
     * Keyed and valued by tag id, and a present key means selected, so toggling the same tag twice
     * removes its id again.
     */
    private final HashMap selectedTags = new HashMap<>();

    public HHEvaTagAdapter(List<HHEvaTagModel> list) {
        super(R.layout.hh_evaluation_tag_item, list);
        addChildClickViewIds(R.id.tag);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, HHEvaTagModel item) {
        baseViewHolder.setText(R.id.tag, item.name);
        boolean selected = selectedTags.get(item.id) != null;
        baseViewHolder.getView(R.id.tag).setSelected(selected);
    }

    public void clearSelect() {
        selectedTags.clear();
    }


    public ArrayList<Integer> getTagIds() {
        return new ArrayList<>(selectedTags.values());
    }

    public void select(int pos) {
        HHEvaTagModel item = getItem(pos);
        Integer id = item.id;
        if (selectedTags.get(id) != null)
            selectedTags.remove(id);
        else
            selectedTags.put(id, id);
        notifyDataSetChanged();
    }
}
