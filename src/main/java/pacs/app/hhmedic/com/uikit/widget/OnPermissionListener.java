package pacs.app.hhmedic.com.uikit.widget;

/**
 * Goes on to the system's permission request once the explanation was read.
 */
public interface OnPermissionListener {
    void onNext();
}
