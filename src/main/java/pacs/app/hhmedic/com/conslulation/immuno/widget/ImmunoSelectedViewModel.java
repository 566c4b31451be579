/*
 * The summary bar of the immuno list: how many items are picked, their total and the base price.
 */
package pacs.app.hhmedic.com.conslulation.immuno.widget;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class ImmunoSelectedViewModel {
    public View.OnClickListener clickListener;
    public final ObservableInt packageCount = new ObservableInt(0);
    public final ObservableInt total = new ObservableInt(0);
    public final ObservableField<String> basePrice = new ObservableField<>("");
}
