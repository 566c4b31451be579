/*
 * EventBus message of the DICOM viewer: an ROI ellipse was drawn, or auto play reached the end.
 */
package pacs.app.hhmedic.com.dicom;

public class HHDicomEvent {
    public enum HHDicomEventType {
        dicomDrawSuccess,
        dicomAutoStopPlay
    }

    public final HHDicomEventType type;

    public HHDicomEvent(HHDicomEventType type) {
        this.type = type;
    }
}
