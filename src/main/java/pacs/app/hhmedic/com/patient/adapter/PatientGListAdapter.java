/*
 * The patient list: section headers and patient rows, each drawn by its provider.
 */
package pacs.app.hhmedic.com.patient.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

import pacs.app.hhmedic.com.patient.adapter.provider.PatientItemProvider;
import pacs.app.hhmedic.com.patient.adapter.provider.PatientListSectionProvider;
import pacs.app.hhmedic.com.patient.entity.PatientListItem;

/**
 * Each row's itemType decides which of the two registered providers draws it.
 */
public class PatientGListAdapter extends BaseProviderMultiAdapter<PatientListItem> {

    public PatientGListAdapter() {
        super();
        addItemProvider(new PatientListSectionProvider());
        addItemProvider(new PatientItemProvider());
    }

    @Override
    protected int getItemType(List<? extends PatientListItem> data, int position) {
        // Returns the row's own type, SECTION 1 or PATIENT 2, which BRVAH matches to a provider.
        return data.get(position).itemType;
    }
}
