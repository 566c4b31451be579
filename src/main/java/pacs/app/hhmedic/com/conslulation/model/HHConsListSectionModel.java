package pacs.app.hhmedic.com.conslulation.model;

import pacs.app.hhmedic.com.conslulation.viewModel.HHConsListViewModel;
import pacs.app.hhmedic.com.uikit.HHSectionEntity;

/**
 * A row of the consultation list: a section header or one consultation (data).
 */
public class HHConsListSectionModel extends HHSectionEntity {

    public HHConsListSectionModel(String header) {
        super(true, header);
    }

    public HHConsListSectionModel(HHConsListViewModel item) {
        super(item);
    }
}
