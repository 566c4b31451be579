/*
 * Answer of the privacy dialogs: true when the user agreed, false when the user declined.
 */
package pacs.app.hhmedic.com.privacy.dialog;

public interface HHConfirmListener {
    void agree(boolean agree);
}
