package pacs.app.hhmedic.com.conslulation.detail;

import androidx.annotation.StringRes;

import com.google.common.collect.Lists;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.constants.HHConsulationState;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuViewModel;
import pacs.app.hhmedic.com.conslulation.event.HHCEventType;
import pacs.app.hhmedic.com.conslulation.model.HHOrderMessageModel;

/**
 * The detail screen's bottom menu for an order's state and the doctor's side of it.
 * The requester: pay (unpaid), add records, cancel; the expert: reply, refuse or invite;
 * both: discussion and more. Closed orders get no menu.
 */
public class HHConsDetailMenuControl {
    protected int mConState;
    protected boolean isRequest;
    /** The order waits for its payment. */
    public boolean unpaid;

    public HHConsDetailMenuControl(int conState, boolean isRequest) {
        mConState = conState;
        this.isRequest = isRequest;
    }

    /** A video order's menu (HHVideoMenuControl), by whether its video has started. */
    public static HHConsDetailMenuControl video(int conState, boolean started) {
        return new HHVideoMenuControl(conState, started);
    }

    public boolean showKeyBoard() {
        return false;
    }

    public ArrayList<HHDetailMenuViewModel> getBottomMenus(HHOrderMessageModel message) {
        ArrayList<HHDetailMenuViewModel> items = Lists.newArrayList();
        HHConsulationState state = HHConsulationState.of(mConState);
        if (state == HHConsulationState.REJECTED) {
            if (isRequest) {
                items.add(createMenu(HHCEventType.Edit, R.string.hh_detail_menu_edit));
                items.add(createMenu(HHCEventType.Resubmit, R.string.hh_detail_menu_resubmit));
            }
            return items;
        }
        if (state.isClosed()) return items;
        items.add(createPrimaryMenu());
        items.add(createMiddleMenu());
        items.add(createTrailingMenu());
        return items;
    }

    /** Requester: pay when unpaid, else add records; expert: reply. */
    protected HHDetailMenuViewModel createPrimaryMenu() {
        if (isRequest) {
            return unpaid ? createMenu(HHCEventType.Pay, R.string.hh_detail_menu_pay)
                    : createMenu(HHCEventType.AddSup, R.string.hh_detail_menu_add_sup);
        }
        return createMenu(HHCEventType.Reply, R.string.hh_detail_menu_reply);
    }

    /** Requester waiting: cancel; otherwise the discussion. */
    protected HHDetailMenuViewModel createMiddleMenu() {
        if (isRequest && mConState == HHConsulationState.WAITING.getCode()) {
            return createMenu(HHCEventType.Cancel, R.string.hh_detail_menu_cancel);
        }
        if (!isRequest && mConState == HHConsulationState.WAITING.getCode()) {
            return createMenu(HHCEventType.Refuse, R.string.hh_detail_menu_refuse);
        }
        return createMenu(HHCEventType.Discuss, R.string.hh_detail_menu_discuss);
    }

    /** Requester: more (print, receipt, resubmit); expert: invite. */
    protected HHDetailMenuViewModel createTrailingMenu() {
        if (isRequest) {
            return createMenu(HHCEventType.More, R.string.hh_detail_menu_more);
        }
        return createMenu(HHCEventType.Invite, R.string.hh_detail_menu_invite);
    }

    protected HHDetailMenuViewModel createMenu(HHCEventType type, @StringRes int title) {
        HHDetailMenuViewModel item = new HHDetailMenuViewModel(title);
        item.eventType = type;
        return item;
    }
}
