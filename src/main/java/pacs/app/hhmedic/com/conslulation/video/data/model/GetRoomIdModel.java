/*
 * The server's answer to a room-id request: the order's call room.
 */
package pacs.app.hhmedic.com.conslulation.video.data.model;

public class GetRoomIdModel {
    public String roomId;

    public String getRoomId() {
        return roomId;
    }
}
