/*
 * The outcome of a form voice note's upload.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

public interface HHVoiceListener {
    void onFail();

    void onSuccess();
}
