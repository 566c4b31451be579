/*
 * The payload of a call command sent as an IM custom message, as JSON: the command (a TCommand's
 * wire string), the order it belongs to and its room.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim;

public class Body {
    public String command;
    public String orderId;
    public String roomId;

    public Body() {
    }

    public Body(String command, String orderId, String roomId) {
        this.command = command;
        this.orderId = orderId;
        this.roomId = roomId;
    }

    public String getOrderId() {
        return orderId;
    }
}
