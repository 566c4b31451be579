package pacs.app.hhmedic.com.conslulation.detail.widget;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import org.greenrobot.eventbus.EventBus;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.event.HHCEventType;
import pacs.app.hhmedic.com.conslulation.event.HHConsulationEvent;

/**
 * One item of the detail screen's bottom menu; a tap posts its event to the detail screen.
 */
public class HHDetailMenuViewModel {
    @StringRes
    public int titleRes;
    public HHCEventType eventType;

    public HHDetailMenuViewModel(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    @ColorRes
    public int colorRes() {
        return eventType == HHCEventType.Cancel || eventType == HHCEventType.Refuse ? R.color.hh_black : R.color.hh_blue;
    }

    /** The discussion item shows a dot for unread discussion messages. */
    public boolean needBadge() {
        return eventType == HHCEventType.Discuss;
    }

    public void click() {
        EventBus.getDefault().post(new HHConsulationEvent(eventType, 0));
    }
}
