/*
 * Display-only tip component, item type 10, holding tipText. It never blocks submission, always
 * reports unkown, and tracks no changes.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

public class HHTipEntity extends HHCreateEntity {
    public String tipText;

    public HHTipEntity(int id, boolean _required) {
        super(id, _required);
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        return HHCreateErrorCode.unkown;
    }

    @Override
    public boolean canSubmit() {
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
        return 10;
    }
}
