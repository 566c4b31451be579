/*
 * What the create form is asked to do: pick photos or a video for a component, delete media, or
 * take a meter page's result.
 */
package pacs.app.hhmedic.com.conslulation.create.event;

public enum HHCreateEventType {
    photo, video, delMedia, meter
}
