package pacs.app.hhmedic.com.conslulation.event;

/**
 * Posted on EventBus by the detail screen's menu and views; handled by the detail screen.
 */
public class HHConsulationEvent {
    public HHCEventType type;
    public int data;
    public String orderId;

    public HHConsulationEvent(HHCEventType type, int data) {
        this.type = type;
        this.data = data;
    }
}
