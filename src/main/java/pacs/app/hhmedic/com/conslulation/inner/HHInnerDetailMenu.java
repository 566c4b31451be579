/*
 * Overrides two rules of HHConsDetailMenuControl using the state passed in. The keyboard depends
 * only on whether the state code maps to a closed state, and no bottom menu is built for any
 * message.
 */
package pacs.app.hhmedic.com.conslulation.inner;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.constants.HHConsulationState;
import pacs.app.hhmedic.com.conslulation.detail.HHConsDetailMenuControl;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuViewModel;
import pacs.app.hhmedic.com.conslulation.model.HHOrderMessageModel;

/**
 * An internal consultation is talked over in the keyboard while it is open; no menu.
 */
public class HHInnerDetailMenu extends HHConsDetailMenuControl {

    public HHInnerDetailMenu(int conState, boolean isRequest) {
        super(conState, isRequest);
    }

    @Override
    public boolean showKeyBoard() {
        return !HHConsulationState.of(mConState).isClosed();
    }

    @Override
    public ArrayList<HHDetailMenuViewModel> getBottomMenus(HHOrderMessageModel message) {
        // A new empty list on each call, so callers may add to it.
        return new ArrayList<>();
    }
}
