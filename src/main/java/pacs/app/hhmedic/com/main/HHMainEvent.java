/*
 * Posted on EventBus when the main screen should ask the server for its unread flag again.
 */
package pacs.app.hhmedic.com.main;

public class HHMainEvent {
}
