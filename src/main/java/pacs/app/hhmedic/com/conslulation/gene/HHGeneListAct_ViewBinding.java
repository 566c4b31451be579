/*
 * Wires HHGeneListAct's selected-items list, price label and finish button to their views on top
 * of the base recycler bindings, and tears them down again in unbind. The finish button calls
 * onFinish through a debouncing listener that ignores rapid repeat clicks.
 */
package pacs.app.hhmedic.com.conslulation.gene;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;

public class HHGeneListAct_ViewBinding extends HHRecyclerAct_ViewBinding {

    private View finishView;
    private HHGeneListAct target;


    @UiThread
    public HHGeneListAct_ViewBinding(HHGeneListAct target) {
        // Looks views up from the window's decor view, so it must run after the content view has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        HHGeneListAct target = this.target;
        // A second unbind fails fast instead of clearing the fields twice.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSelectList = null;
        target.mPriceLabel = null;
        finishView.setOnClickListener(null);
        finishView = null;
        super.unbind();
    }

    @UiThread
    public HHGeneListAct_ViewBinding(final HHGeneListAct target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the view id is missing or has the wrong type, naming the field in the message.
        target.mSelectList = Utils.findRequiredViewAsType(source, R.id.selected_list, "field 'mSelectList'", RecyclerView.class);
        target.mPriceLabel = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceLabel'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.finish, "method 'onFinish'");
        this.finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onFinish();
            }
        });
    }

}
