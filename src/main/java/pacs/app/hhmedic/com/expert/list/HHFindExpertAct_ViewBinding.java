/*
 * Binds HHFindExpertAct's pop_menu view into its mPopParent field, on top of the recycler bindings
 * the parent class sets up. unbind clears that field before handing over to the parent, and may
 * run only once because a second call throws.
 */
package pacs.app.hhmedic.com.expert.list;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;

public class HHFindExpertAct_ViewBinding extends HHRecyclerAct_ViewBinding {
    private HHFindExpertAct target;

    @UiThread
    public HHFindExpertAct_ViewBinding(HHFindExpertAct target) {
        // Uses the activity's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HHFindExpertAct_ViewBinding(HHFindExpertAct target, View source) {
        super(target, source);

        this.target = target;

        target.mPopParent = Utils.findRequiredView(source, R.id.pop_menu, "field 'mPopParent'");
    }

    @Override
    public void unbind() {
        HHFindExpertAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPopParent = null;

        super.unbind();
    }
}
