/*
 * Builds the bottom menu for a video consultation and chooses among the base control's menu
 * builders by whether the video has started. The keyboard is always hidden for this kind of
 * consultation. The message argument is not read when building the list.
 */
package pacs.app.hhmedic.com.conslulation.detail;

import com.google.common.collect.Lists;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.constants.HHConsulationState;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuViewModel;
import pacs.app.hhmedic.com.conslulation.event.HHCEventType;
import pacs.app.hhmedic.com.conslulation.model.HHOrderMessageModel;

class HHVideoMenuControl extends HHConsDetailMenuControl {
    private final boolean videoStarted;

    HHVideoMenuControl(int conState, boolean isStart) {
        // The consultation state is passed up as mConState, and the flag is fixed to false for
        // every video control.
        super(conState, false);
        this.videoStarted = isStart;
    }

    @Override
    public boolean showKeyBoard() {
        return false;
    }

    @Override
    public ArrayList<HHDetailMenuViewModel> getBottomMenus(HHOrderMessageModel message) {
        ArrayList<HHDetailMenuViewModel> items = Lists.newArrayList();
        // A rejected consultation gets an empty, non-null list, so callers can iterate it without
        // checks.
        if (mConState == HHConsulationState.REJECTED.getCode()) return items;
        // Both branches return exactly three entries. A started video leads with the start-video
        // entry. Otherwise the list ends with the add-time and more entries.
        if (videoStarted) {
            items.add(createStartVideoMenu());
            items.add(createMiddleMenu());
            items.add(createTrailingMenu());
        } else {
            items.add(createPrimaryMenu());
            items.add(createSetTimeMenu());
            items.add(createMenu(HHCEventType.VideoMore, R.string.hh_detail_menu_more));
        }
        return items;
    }

    private HHDetailMenuViewModel createSetTimeMenu() {
        HHDetailMenuViewModel item = new HHDetailMenuViewModel(R.string.hh_detail_menu_add_time);
        item.eventType = HHCEventType.SetTime;
        return item;
    }

    protected HHDetailMenuViewModel createStartVideoMenu() {
        HHDetailMenuViewModel item = new HHDetailMenuViewModel(R.string.hh_detail_menu_start_video);
        item.eventType = HHCEventType.StartVideo;
        return item;
    }
}
