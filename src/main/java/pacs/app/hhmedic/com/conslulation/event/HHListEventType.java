/*
 * Tells list listeners whether to refresh one consultation or reload everything.
 */
package pacs.app.hhmedic.com.conslulation.event;

public enum HHListEventType {
    Update,
    Reload
}
