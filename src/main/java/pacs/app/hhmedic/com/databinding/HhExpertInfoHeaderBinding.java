/*
 * Binding of hh_expert_info_header (written by hand): the expert's name, title, hospital and
 * rating from headerModel; tipsView shows only when the expert has tips.
 */
package pacs.app.hhmedic.com.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.BR;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;

/**
 * Fills an expert header from a plain model; nothing is registered for change notices, so the
 * views are refreshed when a model is set.
 */
public class HhExpertInfoHeaderBinding extends ViewDataBinding {
    public final TextView name;
    public final TextView category;
    public final TextView hospital;
    public final TextView ratio;
    public final View tipsView;
    private HHExpertInfo mHeaderModel;

    public HhExpertInfoHeaderBinding(View root) {
        super(root);
        name = root.findViewById(R.id.name);
        category = root.findViewById(R.id.category);
        hospital = root.findViewById(R.id.hospital);
        ratio = root.findViewById(R.id.ratio);
        tipsView = root.findViewById(R.id.tips_view);
    }

    /**
     * Stores the model and runs pending bindings at once, so the header shows it straight away.
     */
    public void setHeaderModel(HHExpertInfo headerModel) {
        mHeaderModel = headerModel;
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any id other than BR.headerModel is refused with false before the cast.
        if (variableId != BR.headerModel) {
            return false;
        }
        setHeaderModel((HHExpertInfo) value);
        return true;
    }

    @Override
    protected void executeBindings() {
        HHExpertInfo m = mHeaderModel;
        // A null model leaves the header's texts and the tips visibility as they were.
        if (m == null) {
            return;
        }
        name.setText(m.name);
        category.setText(m.category);
        // Hospital and department share one line joined by a single space, e.g. "City Hospital"
        // and "Cardiology" give "City Hospital Cardiology".
        hospital.setText(m.hospital + " " + m.department);
        ratio.setText(m.ratio);
        // tipsView is GONE when tips is null or empty and VISIBLE otherwise; the show helper is
        // shared from HhExpertTypeViewBinding.
        HhExpertTypeViewBinding.show(tipsView, !TextUtils.isEmpty(m.tips));
    }
}
