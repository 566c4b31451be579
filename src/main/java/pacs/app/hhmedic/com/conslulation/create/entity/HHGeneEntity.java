/*
 * Gene component, item type 13. It creates its view model on first access through
 * getBindViewModel, so validation and updateSelectGenes work even before any view is bound. An
 * optional component is always submittable.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import java.util.List;

import pacs.app.hhmedic.com.conslulation.create.viewModel.HHGeneViewModel;
import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;

public class HHGeneEntity extends HHCreateEntity {
    public HHGeneViewModel geneViewModel;

    public HHGeneEntity(int id, boolean _required) {
        super(id, _required);
    }

    public HHGeneViewModel getBindViewModel() {
        // Created once, with null and false, and cached. A view model assigned directly to the
        // field is kept and not replaced.
        if (geneViewModel == null)
            geneViewModel = new HHGeneViewModel(null, false);
        return geneViewModel;
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        // The error code comes from checkData even when the component is not required.
        return getBindViewModel().checkData();
    }

    @Override
    public boolean canSubmit() {
        if (required)
            return getBindViewModel().canSubmit();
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
        return 13;
    }

    public void updateSelectGenes(List<HHGeneItemModel> list) {
        getBindViewModel().updateSelectGenes(list);
    }
}
