/*
 * Gene-items component, item type 18, wrapping a view model that holds the selected genes.
 * updateDatas and getSelected cope with an unassigned view model by doing nothing or returning
 * null. jsonStr and canSubmit on a required component use it directly.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import java.util.List;

import pacs.app.hhmedic.com.conslulation.create.viewModel.HHGeneItemViewModel;
import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;

public class HHGeneItemEntity extends HHCreateEntity {
    public HHGeneItemViewModel geneItemViewModel;

    public HHGeneItemEntity(int id, boolean _required) {
        super(id, _required);
    }

    public void updateDatas(List<HHGeneItemModel> list) {
        if (geneItemViewModel != null) {
            geneItemViewModel.updateDatas(list);
        }
    }

    public List<HHGeneItemModel> getSelected() {
        if (geneItemViewModel != null) {
            // Returns the view model's own selected field, so a caller that changes the list
            // changes the view model's data.
            return geneItemViewModel.selected;
        }
        return null;
    }

    public String jsonStr() {
        // Needs geneItemViewModel to be assigned.
        return geneItemViewModel.jsonStr();
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        return HHCreateErrorCode.geneItems;
    }

    @Override
    public boolean canSubmit() {
        // Only required components consult the view model; optional ones always pass.
        if (required)
            return geneItemViewModel.canSubmit();
        return true;
    }

    @Override
    public boolean valueChange() {
        return false;
    }

    @Override
    public void resumeValueChange() {
    }

    @Override
    public int getItemType() {
        return 18;
    }
}
