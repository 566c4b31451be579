package pacs.app.hhmedic.com.conslulation.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Which side of a consultation the doctor is on; also the tabs of the history screen.
 */
public enum HHGroup {
    request("我发起的"),
    response("我收到的"),
    bingliben("病历本");

    private final String title;

    HHGroup(String title) {
        this.title = title;
    }

    public String getGroupTitle() {
        return title;
    }

    /**
     * The history tabs: both sides, plus the case book when the doctor has one.
     */
    public static List<HHGroup> historyTypes(boolean bingliben) {
        List<HHGroup> list = new ArrayList<>();
        list.add(request);
        list.add(response);
        if (bingliben) {
            list.add(HHGroup.bingliben);
        }
        return list;
    }
}
