/*
 * The DICOM component: its title and tip and the study rows (viewModel). Required, every row must
 * be complete; otherwise a row must be complete only when something was entered in it.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import androidx.databinding.ObservableField;

public class HHDicomViewModel {
    public final ObservableField<String> tips = new ObservableField<>();
    public String title;
    public String innerTips;
    public final HHDicomInfoViewModel viewModel;

    public HHDicomViewModel(String title, String tips, String innerTips, boolean needNumber, CharSequence numberHint) {
        this.title = title;
        this.tips.set(tips);
        this.innerTips = innerTips;
        viewModel = new HHDicomInfoViewModel(needNumber, numberHint);
    }

    /** The DICOM of an order added by its own doctor (the body of an "add DICOM" reply). */
    public static String selfDicomJson() {
        return "{\"source\":\"self\"}";
    }

    public boolean canSubmitIfMust() {
        viewModel.checkEmptyTime();
        boolean ok = true;
        for (HHDicomTimeViewModel time : viewModel.timeModels) {
            ok &= time.check();
        }
        return ok;
    }

    public boolean checkDataIfHaveInfo() {
        boolean ok = true;
        for (HHDicomTimeViewModel time : viewModel.timeModels) {
            if (!time.isEmpty()) ok &= time.check();
        }
        return ok;
    }

    public void setInnerTips() {
        if (innerTips != null) tips.set(innerTips);
    }
}
