/*
 * The texts of one image corner: the window ("WW:x WL:y"), the image size and the image index.
 */
package pacs.app.hhmedic.com.dicom.widget.viewModel;

import androidx.databinding.ObservableField;

public class HHDicomParamViewModel {
    public final ObservableField<String> windowText = new ObservableField<>();
    public final ObservableField<String> imageSizeText = new ObservableField<>();
    public final ObservableField<String> imageIndexText = new ObservableField<>();
}
