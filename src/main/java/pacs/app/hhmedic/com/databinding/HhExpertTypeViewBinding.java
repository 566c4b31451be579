/*
 * Binding of hh_expert_type_view (written by hand; there is no data-binding compiler): one badge a
 * provide type, each shown when the model's flag is set. typeItem is the first badge, the one
 * measured for the width.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.BR;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.view.HHExpertTypeView;

/**
 * Shows or hides seven type badges, each driven by one flag of TypeViewModel.
 */
public class HhExpertTypeViewBinding extends ViewDataBinding {
    /**
     * typeItem follows the normal flag, chuzhen follows firstVisit and shuzhong follows
     * shuzhongBingli; the other badges follow the flag of the same name.
     */
    public final TextView typeItem;
    public final TextView video;
    public final TextView feidao;
    public final TextView chuzhen;
    public final TextView geneTest;
    public final TextView immuno;
    public final TextView shuzhong;
    private HHExpertTypeView.TypeViewModel mModel;

    public HhExpertTypeViewBinding(View root) {
        super(root);
        typeItem = root.findViewById(R.id.type_item);
        video = root.findViewById(R.id.type_video);
        feidao = root.findViewById(R.id.type_feidao);
        chuzhen = root.findViewById(R.id.type_chuzhen);
        geneTest = root.findViewById(R.id.type_gene_test);
        immuno = root.findViewById(R.id.type_immuno);
        shuzhong = root.findViewById(R.id.type_shuzhong);
    }

    /**
     * Stores the model and runs pending bindings at once; a null model is accepted.
     */
    public void setModel(HHExpertTypeView.TypeViewModel model) {
        mModel = model;
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only BR.model is handled; other ids return false.
        if (variableId != BR.model) {
            return false;
        }
        setModel((HHExpertTypeView.TypeViewModel) value);
        return true;
    }

    @Override
    protected void executeBindings() {
        HHExpertTypeView.TypeViewModel m = mModel;
        // Each line tests the model for null first, so a null model hides all seven badges instead
        // of throwing; with normal true and every other flag false only typeItem stays visible.
        show(typeItem, m != null && m.normal.get());
        show(video, m != null && m.video.get());
        show(feidao, m != null && m.feidao.get());
        show(chuzhen, m != null && m.firstVisit.get());
        show(geneTest, m != null && m.geneTest.get());
        show(immuno, m != null && m.immuno.get());
        show(shuzhong, m != null && m.shuzhongBingli.get());
    }

    /**
     * GONE rather than INVISIBLE, so hidden badges take no room in the layout; package-private so
     * the expert info bindings in this package can share it.
     */
    static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
