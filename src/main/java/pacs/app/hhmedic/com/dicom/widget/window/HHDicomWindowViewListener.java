/*
 * What the window manager asks of an image window, and what a window tells it back (Observer): the
 * image it moved to and a point tapped in space mode (image pixels).
 */
package pacs.app.hhmedic.com.dicom.widget.window;

import android.graphics.Point;

import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomWindowViewModel;

public interface HHDicomWindowViewListener {
    interface Observer {
        void onIndexChanged(HHDicomWindowViewListener window, String fileName);

        void onSpacePoint(HHDicomWindowViewListener window, Point imagePoint);
    }

    void setViewModel(HHDicomWindowViewModel viewModel);

    HHDicomWindowViewModel getViewModel();

    void setObserver(Observer observer);

    void setWindowVisible(boolean visible);

    void clearDraw();

    /** Starts an ROI ellipse. */
    void roi();

    /** Marks a point given in image pixels. */
    void drawPoint(Point imagePoint);
}
