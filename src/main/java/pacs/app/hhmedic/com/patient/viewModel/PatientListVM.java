/*
 * The patient search list: records still to complete first, then a section of completed ones.
 */
package pacs.app.hhmedic.com.patient.viewModel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.patient.data.model.PatientData;
import pacs.app.hhmedic.com.patient.entity.PatientListItem;

public class PatientListVM {
    public interface OnLoaded {
        void onLoaded(boolean success);
    }

    /**
     * mList stays null until the first successful load, and a failed load keeps the previous list.
     */
    public List<PatientListItem> mList;
    private final PatientListDC dataController;

    public PatientListVM(Context context) {
        dataController = new PatientListDC(context);
    }

    public void loadData(boolean isAll, String keyword, OnLoaded onLoaded) {
        dataController.load(isAll, keyword, (success, msg) -> {
            if (success) {
                List<PatientListItem> list = new ArrayList<>();
                List<PatientListItem> complete = new ArrayList<>();
                if (dataController.mData != null && dataController.mData.data != null) {
                    // Sorts each record by complete while keeping server order within each group.
                    for (PatientData data : dataController.mData.data) {
                        (data.complete ? complete : list).add(PatientListItem.patient(data));
                    }
                }
                // The header is added only when some record is complete. For example, A open, B
                // complete, C open becomes A, C, section, B.
                if (!complete.isEmpty()) {
                    list.add(PatientListItem.section());
                    list.addAll(complete);
                }
                mList = list;
            }
            // Called on success and failure alike, after mList has been replaced on success.
            onLoaded.onLoaded(success);
        });
    }

    public PatientListItem data(int position) {
        // Before any load or out of range, this returns null instead of throwing.
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }
}
