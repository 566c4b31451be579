/*
 * The gene test component: the picked tests and their total price.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import androidx.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pacs.app.hhmedic.com.conslulation.create.entity.HHCreateErrorCode;
import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;

public class HHGeneViewModel {
    /**
     * Kept in the order the caller passed; updateSelectGenes empties and refills this list and
     * never copies the items.
     */
    public final ArrayList<HHGeneItemModel> selected = new ArrayList<>();
    public final ObservableField<String> summary = new ObservableField<>("");
    public final boolean readOnly;

    public HHGeneViewModel(List<HHGeneItemModel> genes, boolean readOnly) {
        this.readOnly = readOnly;
        updateSelectGenes(genes);
    }

    public void updateSelectGenes(List<HHGeneItemModel> genes) {
        selected.clear();
        if (genes != null) selected.addAll(genes);
        StringBuilder names = new StringBuilder();
        float total = 0;
        for (HHGeneItemModel gene : selected) {
            if (names.length() > 0) names.append("、");
            names.append(gene.name);
            total += gene.price;
        }
        // Names are joined with the "、" separator, then two spaces, the currency sign and the
        // total to two decimals. Locale.US keeps the decimal point a dot. For example, genes A at
        // 100 and B at 50.5 give "A、B  ￥150.50". An empty pick gives "", not a bare price.
        summary.set(selected.isEmpty() ? "" : names + String.format(Locale.US, "  \uFFE5%.2f", total));
    }

    public boolean canSubmit() {
        return !selected.isEmpty();
    }

    /**
     * An empty pick yields the geneItems error; unkown is the value meaning nothing is wrong.
     */
    public HHCreateErrorCode checkData() {
        return selected.isEmpty() ? HHCreateErrorCode.geneItems : HHCreateErrorCode.unkown;
    }
}
