/*
 * Type header component, item type 1, holding a component-type view model. It is never submittable
 * itself, always reports unkown, and tracks no changes.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import pacs.app.hhmedic.com.conslulation.create.viewModel.HHComponentTypeViewModel;

public class TypeEntity extends HHCreateEntity {

    public HHComponentTypeViewModel componentTypeViewModel;

    /**
     * The no-argument form uses component id 0 and is not required.
     */
    public TypeEntity() {
        super(0, false);
    }

    public TypeEntity(int id, boolean _required) {
        super(id, _required);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        return HHCreateErrorCode.unkown;
    }

    @Override
    public boolean canSubmit() {
        // Always false, whether or not the component is required.
        return false;
    }

    @Override
    public boolean valueChange() {
        return false;
    }

    @Override
    public void resumeValueChange() {
    }
}
