/*
 * Start and stop of a voice recording asked for from the keyboard's record panel.
 */
package pacs.app.hhmedic.com.message.widget.funcView;

public interface OnKeyBoardRecordListener {
    void onStart();

    void onStop();
}
