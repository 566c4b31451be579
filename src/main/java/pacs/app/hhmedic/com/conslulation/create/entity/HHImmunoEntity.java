/*
 * Immuno component, item type 15. getBindViewModel creates the view model lazily, but canSubmit
 * and updateImmnuo read the field directly and never create it.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import java.util.Collection;

import pacs.app.hhmedic.com.conslulation.create.viewModel.immuno.HHImmunoViewModel;
import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;

public class HHImmunoEntity extends HHCreateEntity {
    public HHImmunoViewModel immunoViewModel;

    public HHImmunoEntity(int id, boolean _required) {
        super(id, _required);
    }

    public HHImmunoViewModel getBindViewModel() {
        // Created once, with a null argument, and cached for later calls.
        if (immunoViewModel == null)
            immunoViewModel = new HHImmunoViewModel(null);
        return immunoViewModel;
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        return HHCreateErrorCode.immuno;
    }

    @Override
    public boolean canSubmit() {
        if (required) {
            // Example: a required component whose view model was never created returns false here.
            return immunoViewModel != null && immunoViewModel.canSubmit();
        }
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
        return 15;
    }

    public void updateImmnuo(Collection<HHImmunoTag> list) {
        if (immunoViewModel != null) {
            // A null or empty list is ignored, so an empty update never clears the tags already
            // shown.
            if (list != null && !list.isEmpty()) {
                immunoViewModel.updateImmnuo(list);
            }
        }
    }
}
