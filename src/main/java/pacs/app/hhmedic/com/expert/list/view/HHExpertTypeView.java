/*
 * Shows an expert's consultation type badges and reports how wide they will be. TypeViewModel
 * turns an array of type strings into observable flags that the layout binds to, plus a count used
 * for the width. bindModel must be called before getShowWidth, which measures one badge and scales
 * that width through the model.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.databinding.HhExpertTypeViewBinding;

public class HHExpertTypeView extends FrameLayout {
    private HhExpertTypeViewBinding binding;
    private TypeViewModel viewModel;

    public HHExpertTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hh_expert_type_view, this, false);
        addView(binding.getRoot());
    }

    public void bindModel(TypeViewModel model) {
        viewModel = model;
        binding.setModel(model);
    }

    /**
     * Measures typeItem with unspecified specs to get its natural width, then scales it by the
     * model's count. viewModel stays null until bindModel has been called.
     */
    public int getShowWidth() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        binding.typeItem.measure(widthMeasureSpec,heightMeasureSpec);
        return viewModel.getShowWidth(binding.typeItem.getMeasuredWidth());
    }

    public static class TypeViewModel extends BaseObservable {
        /**
         * Counts video, normal, feidao, chuzhen and shuzhong_bingli entries; immuno and gene_test
         * set their flags but add no width.
         */
        private int typeCount = 0;
        public ObservableBoolean normal = new ObservableBoolean();
        public ObservableBoolean video = new ObservableBoolean();
        public ObservableBoolean feidao = new ObservableBoolean();
        public ObservableBoolean firstVisit = new ObservableBoolean();
        public ObservableBoolean geneTest = new ObservableBoolean();
        public ObservableBoolean immuno = new ObservableBoolean();
        public ObservableBoolean shuzhongBingli = new ObservableBoolean();
        /**
         * True when more than one of video, normal and feidao appears.
         */
        public boolean multiType = false;

        public TypeViewModel(String[] typeArray) {
            // A null array leaves every flag false and typeCount at zero.
            if (typeArray == null) {
                return;
            }
            int lastCount = 0;
            // Unknown strings are ignored, and a repeated string sets its flag again and is
            // counted again. For example, {"video","feidao","immuno"} gives typeCount 2 and
            // lastCount 2, so multiType is true.
            for (String type : typeArray) {
                switch (type) {
                    case "immuno":
                        immuno.set(true);
                        break;
                    case "video":
                        video.set(true);
                        lastCount += 1;
                        ++typeCount;
                        break;
                    case "normal":
                        normal.set(true);
                        lastCount += 1;
                        ++typeCount;
                        break;
                    case "feidao":
                        feidao.set(true);
                        lastCount += 1;
                        ++typeCount;
                        break;
                    case "chuzhen":
                        firstVisit.set(true);
                        ++typeCount;
                        break;
                    case "gene_test":
                        geneTest.set(true);
                        break;
                    case "shuzhong_bingli":
                        shuzhongBingli.set(true);
                        ++typeCount;
                        break;
                }
            }
            multiType = lastCount > 1;
        }

        /**
         * True when the gene_test or immuno flag is set.
         */
        public boolean checkType() {
            return geneTest.get() || immuno.get();
        }

        public String getNormalType() {
            if (immuno.get()) {
                return "immuno";
            }
            if (geneTest.get()) {
                return "gene_test";
            }
            return "normal";
        }

        /**
         * Returns the first set flag in the order video, feidao, immuno, gene_test, firstVisit,
         * falling back to "normal"; firstVisit maps to "shuzhong_bingli".
         */
        public String getTypeStr() {
            if (video.get()) {
                return "video";
            }
            if (feidao.get()) {
                return "feidao";
            }
            if (immuno.get()) {
                return "immuno";
            }
            if (geneTest.get()) {
                return "gene_test";
            }
            if (firstVisit.get()) {
                return "shuzhong_bingli";
            }
            return "normal";
        }

        public int getShowWidth(int oneWidth) {
            // Width of all badges plus a 2 dp gap between neighbours. For example, oneWidth 40 px,
            // typeCount 3 and 2 dp = 4 px give 120 + 8 = 128. A typeCount of 0 gives minus one
            // gap.
            return oneWidth * typeCount + (typeCount - 1) * QMUIDisplayHelper.dpToPx(2);
        }
    }
}
