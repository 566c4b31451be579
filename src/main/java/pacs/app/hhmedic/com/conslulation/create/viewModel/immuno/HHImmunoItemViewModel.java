/*
 * One immuno row of the form: the item's name and its result.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel.immuno;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;

public class HHImmunoItemViewModel {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> result = new ObservableField<>();
    public final HHImmunoTag tag;

    /**
     * A null tag gives a blank row for manual entry.
     */
    public HHImmunoItemViewModel(HHImmunoTag tag) {
        this.tag = tag;
        if (tag != null) {
            name.set(tag.name);
            result.set(tag.result);
        }
    }

    /**
     * Only the name decides whether the row counts; a result without a name is ignored.
     */
    public boolean haveName() {
        return !TextUtils.isEmpty(name.get());
    }
}
