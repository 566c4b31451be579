/*
 * One image corner's text. setData takes a plain text, or an HHDicomParamViewModel whose window,
 * size and index lines it shows and follows.
 */
package pacs.app.hhmedic.com.dicom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Observable;

import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomParamViewModel;

/**
 * Renders either fixed text or the three joined lines of a view model, and re-renders whenever any
 * of those lines changes.
 */
public class HHDicomParamChildView extends AppCompatTextView {
    private HHDicomParamViewModel model;
    /**
     * A single callback serves all three fields, so a change to any one of them rebuilds the whole
     * text.
     */
    private final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Posted, so the text is set on the view's UI thread even when a field changes on
            // another thread.
            post(() -> show());
        }
    };

    public HHDicomParamChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Object data) {
        // Unhooks the old model first, so it stops driving this view after the switch.
        if (model != null) {
            model.windowText.removeOnPropertyChangedCallback(callback);
            model.imageSizeText.removeOnPropertyChangedCallback(callback);
            model.imageIndexText.removeOnPropertyChangedCallback(callback);
        }
        // Any other object is shown through toString, and null is shown as empty text.
        model = data instanceof HHDicomParamViewModel ? (HHDicomParamViewModel) data : null;
        if (model == null) {
            setText(data == null ? "" : data.toString());
            return;
        }
        model.windowText.addOnPropertyChangedCallback(callback);
        model.imageSizeText.addOnPropertyChangedCallback(callback);
        model.imageIndexText.addOnPropertyChangedCallback(callback);
        // Fills in the current values at once, since the callbacks fire only on later changes.
        show();
    }

    private void show() {
        if (model == null) return;
        StringBuilder b = new StringBuilder();
        // The lines appear in the order index, size, window, and empty ones are skipped: "3/20",
        // "" and "WW:400 WL:40" give "3/20\nWW:400 WL:40".
        for (String s : new String[]{model.imageIndexText.get(), model.imageSizeText.get(), model.windowText.get()}) {
            if (TextUtils.isEmpty(s)) continue;
            if (b.length() > 0) b.append('\n');
            b.append(s);
        }
        setText(b);
    }
}
