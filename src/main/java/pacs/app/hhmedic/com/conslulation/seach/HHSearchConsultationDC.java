package pacs.app.hhmedic.com.conslulation.seach;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.model.HHConsListSectionModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationListModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsListViewModel;

/**
 * Filters the consultation list handed to the search screen; no server call.
 */
public class HHSearchConsultationDC extends HHDataController<HHConsulationListModel> {
    private final ArrayList<HHConsListSectionModel> result = new ArrayList<>();

    public HHSearchConsultationDC(Activity activity) {
        super(activity);
    }

    /** The rows whose title, names or order id hold the keyword (all rows for an empty one). */
    public ArrayList<HHConsListSectionModel> search(String keyword) {
        result.clear();
        if (mData != null && mData.list != null) {
            String key = keyword == null ? "" : keyword.trim();
            for (HHConsulationModel model : mData.list) {
                HHConsListViewModel vm = new HHConsListViewModel(model, false);
                if (vm.match(key)) {
                    result.add(new HHConsListSectionModel(vm));
                }
            }
        }
        return new ArrayList<>(result);
    }

    public HHConsListSectionModel get(int index) {
        return result.get(index);
    }
}
