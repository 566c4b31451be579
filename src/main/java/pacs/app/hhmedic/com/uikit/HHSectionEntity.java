package pacs.app.hhmedic.com.uikit;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of a sectioned list: either a header (with its title) or an item holding its data.
 */
public class HHSectionEntity implements SectionEntity {
    public boolean isHeader;
    public String header;
    public Object data;

    public HHSectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public HHSectionEntity(Object data) {
        this.isHeader = false;
        this.data = data;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
