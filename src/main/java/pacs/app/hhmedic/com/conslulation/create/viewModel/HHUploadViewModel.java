/*
 * One file in the upload grid: its path, upload progress, whether it is still loading and whether
 * the grid is in edit (select to delete) mode.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

public class HHUploadViewModel {
    public String path;
    public final ObservableInt progress = new ObservableInt(0);
    public final ObservableBoolean loading = new ObservableBoolean(true);
    public final ObservableBoolean editMode = new ObservableBoolean(false);

    public HHUploadViewModel(String path) {
        this.path = path;
    }
}
