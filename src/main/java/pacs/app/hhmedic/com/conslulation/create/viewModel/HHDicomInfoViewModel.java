/*
 * The DICOM rows of the form (one to five study dates, each with a number when asked for).
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import java.util.ArrayList;

public class HHDicomInfoViewModel {
    /**
     * canAddNewTime reports whether another row fits under this cap; addNewTimeModel does not
     * check it itself.
     */
    private static final int MAX_TIMES = 5;
    public final ArrayList<HHDicomTimeViewModel> timeModels = new ArrayList<>();
    public final boolean needNumber;
    public final CharSequence numberHint;

    public HHDicomInfoViewModel(boolean needNumber, CharSequence numberHint) {
        this.needNumber = needNumber;
        this.numberHint = numberHint;
    }

    public boolean canAddNewTime() {
        return timeModels.size() < MAX_TIMES;
    }

    public HHDicomTimeViewModel addNewTimeModel() {
        // A new row starts without a date or number and takes this component's needNumber and
        // number hint.
        HHDicomTimeViewModel model = new HHDicomTimeViewModel(needNumber, numberHint, null, null);
        timeModels.add(model);
        return model;
    }

    /**
     * Makes sure at least one row exists, so an empty component can still show what is missing.
     */
    public void checkEmptyTime() {
        if (timeModels.isEmpty()) addNewTimeModel();
    }

    /**
     * The last row cannot be deleted, so the component always keeps one row once it has one.
     */
    public boolean canDelTime() {
        return timeModels.size() > 1;
    }
}
