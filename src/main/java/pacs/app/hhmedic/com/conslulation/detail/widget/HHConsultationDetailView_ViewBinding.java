/*
 * Looks up HHConsultationDetailView's recycler view and MDT icon by id, stores them in its fields,
 * and nulls them on unbind. Both lookups are required and type-checked. A layout that lacks either
 * id, or holds another view type there, fails at bind time with the field named.
 */
package pacs.app.hhmedic.com.conslulation.detail.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHConsultationDetailView_ViewBinding implements Unbinder {
    private HHConsultationDetailView target;

    @UiThread
    public HHConsultationDetailView_ViewBinding(HHConsultationDetailView target) {
        this(target, target);
    }

    @UiThread
    public HHConsultationDetailView_ViewBinding(HHConsultationDetailView target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.consulation_detail_recycleView, "field 'mRecyclerView'", RecyclerView.class);
        target.mMdtIcon = Utils.findRequiredViewAsType(source, R.id.mdt_icon, "field 'mMdtIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HHConsultationDetailView target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        target.mMdtIcon = null;
    }
}
