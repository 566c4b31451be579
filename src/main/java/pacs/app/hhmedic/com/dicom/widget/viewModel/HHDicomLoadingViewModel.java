/*
 * Progress of prefetching a series' images: "n/" done of totalText, and the percentage.
 */
package pacs.app.hhmedic.com.dicom.widget.viewModel;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class HHDicomLoadingViewModel {
    public final ObservableField<String> progressText = new ObservableField<>();
    public final ObservableField<String> totalText = new ObservableField<>();
    public final ObservableInt progress = new ObservableInt();
}
