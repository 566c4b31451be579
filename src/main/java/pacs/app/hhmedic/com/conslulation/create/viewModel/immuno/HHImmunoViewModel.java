/*
 * The immuno component: its rows (at least one), filled by hand or from the picked items.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel.immuno;

import java.util.ArrayList;
import java.util.Collection;

import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;

public class HHImmunoViewModel {
    private final ArrayList<HHImmunoItemViewModel> mItems = new ArrayList<>();
    public Runnable onItemsChanged;

    public HHImmunoViewModel(Collection<HHImmunoTag> tags) {
        if (tags != null) {
            for (HHImmunoTag tag : tags) mItems.add(new HHImmunoItemViewModel(tag));
        }
        // The form always starts with at least one row, blank if no tags were given.
        if (mItems.isEmpty()) mItems.add(new HHImmunoItemViewModel(null));
    }

    public ArrayList<HHImmunoItemViewModel> getmItems() {
        return mItems;
    }

    /**
     * All rows are replaced, including hand-typed ones, and onItemsChanged (if set) lets the view
     * rebuild its rows.
     */
    public void updateImmnuo(Collection<HHImmunoTag> tags) {
        mItems.clear();
        for (HHImmunoTag tag : tags) mItems.add(new HHImmunoItemViewModel(tag));
        if (onItemsChanged != null) onItemsChanged.run();
    }

    public boolean moreOne() {
        return mItems.size() > 1;
    }

    /**
     * The last row is never removed; false tells the caller nothing changed.
     */
    public boolean removeLast() {
        if (!moreOne()) return false;
        mItems.remove(mItems.size() - 1);
        return true;
    }

    /**
     * True as soon as any row has a name.
     */
    public boolean canSubmit() {
        for (HHImmunoItemViewModel item : mItems) {
            if (item.haveName()) return true;
        }
        return false;
    }

    public ArrayList<HHImmunoTag> tags() {
        ArrayList<HHImmunoTag> tags = new ArrayList<>();
        for (HHImmunoItemViewModel item : mItems) {
            if (!item.haveName()) continue;
            // New tags are built instead of returning the originals. A hand-typed row gets a null
            // id and price 0, and a picked row keeps its id and price. For example, a picked tag
            // priced 30 that was renamed keeps price 30 with the new name.
            HHImmunoTag tag = new HHImmunoTag(item.tag == null ? null : item.tag.id, item.name.get(), item.tag == null ? 0 : item.tag.price);
            tag.result = item.result.get();
            tags.add(tag);
        }
        return tags;
    }
}
