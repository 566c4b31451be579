/*
 * Taps on the record panel: its background, cancel, send and the stop/play control.
 */
package pacs.app.hhmedic.com.media.voice.widget;

public interface OnRecordViewListener {
    void onBgClick();

    void onCancel();

    void onSend();

    void onControlClick();
}
