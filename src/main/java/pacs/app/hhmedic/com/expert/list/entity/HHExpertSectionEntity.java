/*
 * A row of the sectioned expert lists (invite and search): a header with its title, or one expert.
 * The expert is readable as t, info or data, the names the adapters and screens use.
 */
package pacs.app.hhmedic.com.expert.list.entity;

import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.uikit.HHSectionEntity;

public class HHExpertSectionEntity extends HHSectionEntity {
    public HHExpertInfo t;
    public HHExpertInfo info;

    public HHExpertSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HHExpertSectionEntity(HHExpertInfo expert) {
        super(expert);
        t = expert;
        info = expert;
    }
}
