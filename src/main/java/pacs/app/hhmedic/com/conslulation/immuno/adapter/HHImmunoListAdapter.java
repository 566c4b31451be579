/*
 * The immuno list: letter headers and items with a check mark; picks are kept by name.
 */
package pacs.app.hhmedic.com.conslulation.immuno.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;
import pacs.app.hhmedic.com.conslulation.immuno.entity.HHImmunoSection;

/**
 * Headers and items share one layout, and convert hides whichever half a row does not use.
 */
public class HHImmunoListAdapter extends BaseQuickAdapter<HHImmunoSection, BaseViewHolder> {
    /**
     * Keyed by name, so two tags with the same name count as one pick, and a pick made with one
     * tag object matches any other object with that name.
     */
    private final HashMap<String, HHImmunoTag> selected = new HashMap<>();
    /**
     * Run after each toggle and delete so the owner can react to the new picks; may be null.
     */
    private final Runnable onChange;

    public HHImmunoListAdapter(List<HHImmunoSection> data, Runnable onChange) {
        super(R.layout.hh_immuno_list_item, data);
        this.onChange = onChange;
    }

    @Override
    protected void convert(BaseViewHolder holder, HHImmunoSection item) {
        holder.setGone(R.id.header, !item.isHeader);
        holder.setGone(R.id.item_layout, item.isHeader);
        if (item.isHeader) {
            holder.setText(R.id.header, item.header);
        } else {
            holder.setText(R.id.name, item.tag.name);
            // Two decimals under Locale.US so the decimal mark is always a dot; e.g. 12.5 shows as
            // 12.50 after the currency sign.
            holder.setText(R.id.price, String.format(Locale.US, "\uFFE5%.2f", item.tag.price));
            holder.setImageResource(R.id.check, selected.containsKey(item.tag.name) ? R.drawable.hh_check_on : R.drawable.hh_check_off);
        }
    }

    /**
     * Replaces the picks rather than merging them, copying the given entries; null just clears
     * them. All rows are then rebound.
     */
    public void initSelected(HashMap<String, HHImmunoTag> picks) {
        selected.clear();
        if (picks != null) selected.putAll(picks);
        notifyDataSetChanged();
    }

    /** Toggles the pick of the item at position (headers are not picked). */
    public void clickItem(int position, boolean fromList) {
        // Out-of-range positions and header rows return early, without calling onChange.
        if (position < 0 || position >= getData().size()) return;
        HHImmunoSection section = getData().get(position);
        if (section.isHeader) return;
        // remove returns null only when the name was not picked, so this one lookup both unpicks a
        // picked item and picks an unpicked one.
        if (selected.remove(section.tag.name) == null) {
            selected.put(section.tag.name, section.tag);
        }
        notifyItemChanged(position);
        if (onChange != null) onChange.run();
    }

    public HashMap<String, HHImmunoTag> getSelectedItems() {
        // A copy, so callers can change it without touching the adapter's picks.
        return new HashMap<>(selected);
    }

    /**
     * Rebinds every row because the named item's position is not looked up here.
     */
    public void del(String name) {
        selected.remove(name);
        notifyDataSetChanged();
        if (onChange != null) onChange.run();
    }
}
