/*
 * The gene items component: the picked items, sent as a JSON list.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;

public class HHGeneItemViewModel {
    public List<HHGeneItemModel> selected = new ArrayList<>();

    public HHGeneItemViewModel(List<HHGeneItemModel> genes) {
        updateDatas(genes);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not change the selection;
     * null gives an empty selection.
     */
    public void updateDatas(List<HHGeneItemModel> genes) {
        selected = genes == null ? new ArrayList<>() : new ArrayList<>(genes);
    }

    /**
     * Serialises the current selection with a new Gson each call; an empty selection gives "[]".
     */
    public String jsonStr() {
        return new Gson().toJson(selected);
    }

    /**
     * The component can be submitted only with at least one picked item.
     */
    public boolean canSubmit() {
        return !selected.isEmpty();
    }
}
