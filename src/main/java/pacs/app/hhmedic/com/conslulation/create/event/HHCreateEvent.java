/*
 * Posted on EventBus to the create form: pick media for the component at position, delete the
 * media at paths, or (from HHEditMeterAct) the saved data of a meter url.
 */
package pacs.app.hhmedic.com.conslulation.create.event;

import java.util.ArrayList;

public class HHCreateEvent {
    public final HHCreateEventType type;
    public int position;
    public ArrayList<String> paths;
    public String url;
    public String data;

    public HHCreateEvent(HHCreateEventType type, ArrayList paths) {
        this.type = type;
        this.paths = paths;
    }

    public HHCreateEvent(HHCreateEventType type, int position) {
        this.type = type;
        this.position = position;
    }

    public HHCreateEvent(String url, String data) {
        this.type = HHCreateEventType.meter;
        this.url = url;
        this.data = data;
    }
}
