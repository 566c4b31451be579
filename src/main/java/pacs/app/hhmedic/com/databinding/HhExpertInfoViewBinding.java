/*
 * Binding of hh_expert_info_view (written by hand): an expert row's texts come from the model;
 * HHExpertView fills the photo, badges, price and tags itself.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.BR;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.view.HHExpertTypeView;
import pacs.app.hhmedic.com.expert.list.view.HHPriceView;
import pacs.app.hhmedic.com.uikit.tagView.TagView;

/**
 * Binds one expert row's name, hospital line, service and good-at text from the model; the
 * remaining view fields are only exposed for other code to fill.
 */
public class HhExpertInfoViewBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final TextView name;
    public final TextView hospital;
    public final TextView service;
    public final TextView goodAt;
    public final HHExpertTypeView typeView;
    public final HHPriceView priceView;
    public final TagView tagView;
    private HHExpertInfo mModel;

    /**
     * Only finds the views; no values or listeners are set until a model arrives.
     */
    public HhExpertInfoViewBinding(View root) {
        super(root);
        avatar = root.findViewById(R.id.avatar);
        name = root.findViewById(R.id.name);
        hospital = root.findViewById(R.id.hospital);
        service = root.findViewById(R.id.service);
        goodAt = root.findViewById(R.id.good_at);
        typeView = root.findViewById(R.id.type_view);
        priceView = root.findViewById(R.id.price_view);
        tagView = root.findViewById(R.id.tag_view);
    }

    /**
     * Stores the model and runs pending bindings right away so the row shows the new expert at
     * once; nothing is watched afterwards.
     */
    public void setModel(HHExpertInfo model) {
        mModel = model;
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Refuses any id but BR.model, returning false without touching the row.
        if (variableId != BR.model) {
            return false;
        }
        setModel((HHExpertInfo) value);
        return true;
    }

    @Override
    protected void executeBindings() {
        HHExpertInfo m = mModel;
        // With a null model the row keeps the texts of its previous expert.
        if (m == null) {
            return;
        }
        name.setText(m.name);
        // The hospital line joins hospital and department with one space, the same format as the
        // header binding.
        hospital.setText(m.hospital + " " + m.department);
        service.setText(m.serviceName);
        // The service text is always set, but the view is GONE unless showService is true, so a
        // hidden row still carries the text.
        HhExpertTypeViewBinding.show(service, m.showService);
        goodAt.setText(m.goodAt);
    }
}
