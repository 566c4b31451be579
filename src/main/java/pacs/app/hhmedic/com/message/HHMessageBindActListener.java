/*
 * The screen that shows the thread, told when one of its local messages has been sent.
 */
package pacs.app.hhmedic.com.message;

public interface HHMessageBindActListener {
    void onSendSuccess();
}
