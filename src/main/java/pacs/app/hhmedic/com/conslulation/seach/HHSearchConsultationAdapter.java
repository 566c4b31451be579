/*
 * Shows search results with the consultation list adapter's rows unchanged, since it adds nothing
 * to that adapter. The search gives it only consultation rows.
 */
package pacs.app.hhmedic.com.conslulation.seach;

import java.util.List;

import pacs.app.hhmedic.com.conslulation.adapter.HHConsulationListAdapter;
import pacs.app.hhmedic.com.conslulation.model.HHConsListSectionModel;

/**
 * The search results: consultation rows without sections.
 */
public class HHSearchConsultationAdapter extends HHConsulationListAdapter {

    public HHSearchConsultationAdapter(List<HHConsListSectionModel> data) {
        super(data);
    }
}
