/*
 * The summary bar of the immuno list, following its view model; a tap opens the picks.
 */
package pacs.app.hhmedic.com.conslulation.immuno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.Observable;

import pacs.app.hhmedic.com.R;

public class ImmunoSelectedView extends FrameLayout {
    private final TextView count;
    private final TextView total;
    private final TextView basePrice;
    /**
     * Set by bindData and read by update, so bindData must run before anything can trigger update.
     */
    private ImmunoSelectedViewModel model;

    public ImmunoSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hh_immuno_selected_view, this);
        count = findViewById(R.id.count);
        total = findViewById(R.id.total);
        basePrice = findViewById(R.id.base_price);
    }

    public void bindData(ImmunoSelectedViewModel model) {
        this.model = model;
        // Reads model.clickListener at tap time, so a listener set after binding still takes
        // effect.
        setOnClickListener(v -> {
            if (model.clickListener != null) model.clickListener.onClick(v);
        });
        // One callback serves all three fields, and any change redraws all three texts.
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                update();
            }
        };
        model.packageCount.addOnPropertyChangedCallback(callback);
        model.total.addOnPropertyChangedCallback(callback);
        model.basePrice.addOnPropertyChangedCallback(callback);
        // Draws the current values at once, because the callbacks fire only on later changes.
        update();
    }

    private void update() {
        count.setText(getContext().getString(R.string.hh_immuno_selected_count, model.packageCount.get()));
        // total is an int, so it shows whole units after the currency sign; e.g. 120 shows as the
        // sign followed by 120.
        total.setText("\uFFE5" + model.total.get());
        basePrice.setText(model.basePrice.get());
    }
}
