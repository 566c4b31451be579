/*
 * The four image corners' contents. sharedDetailParam (patient) and sharedParam (study) are texts
 * shared by a series' windows; windowParam and imageParam are each window's own
 * HHDicomParamViewModel. leftParam, rightParam, bottomLeftParam and bottomRightParam are what each
 * corner shows; bindCorners points them at the four.
 */
package pacs.app.hhmedic.com.dicom.widget.viewModel;

import androidx.databinding.ObservableField;

public class HHDicomInfoAllParamViewModel {
    public final ObservableField sharedDetailParam = new ObservableField();
    public final ObservableField sharedParam = new ObservableField();
    public final ObservableField windowParam = new ObservableField();
    public final ObservableField imageParam = new ObservableField();
    public final ObservableField leftParam = new ObservableField();
    public final ObservableField rightParam = new ObservableField();
    public final ObservableField bottomLeftParam = new ObservableField();
    public final ObservableField bottomRightParam = new ObservableField();

    public HHDicomInfoAllParamViewModel() {
        windowParam.set(new HHDicomParamViewModel());
        imageParam.set(new HHDicomParamViewModel());
    }

    public void bindCorners() {
        leftParam.set(sharedDetailParam.get());
        rightParam.set(sharedParam.get());
        bottomLeftParam.set(imageParam.get());
        bottomRightParam.set(windowParam.get());
    }
}
