/*
 * A row of the expert catalogue: a section title (with "more" while the section is cut short) or
 * one expert. build turns the server's sections into rows, at most SECTION_LIMIT experts a section
 * unless expanded.
 */
package pacs.app.hhmedic.com.expert.list.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.expert.list.model.HHExpertInfo;
import pacs.app.hhmedic.com.expert.list.model.HHExpertListModel;

/**
 * The row type is derived rather than stored: getItemType checks expertInfo, so title rows and
 * expert rows differ only in whether build set it.
 */
public class HHExpertMultiEntity implements MultiItemEntity {
    public static final int SECTION = 0;
    public static final int EXPERT = 1;
    public static final int SECTION_LIMIT = 3;

    public String title;
    public boolean showMore;
    private HHExpertInfo expertInfo;

    @Override
    public int getItemType() {
        return expertInfo == null ? SECTION : EXPERT;
    }

    public HHExpertInfo getExpertInfo() {
        return expertInfo;
    }

    public static ArrayList<HHExpertMultiEntity> build(List<HHExpertListModel.Section> sections, boolean expanded) {
        ArrayList<HHExpertMultiEntity> list = new ArrayList<>();
        if (sections == null) {
            return list;
        }
        for (HHExpertListModel.Section section : sections) {
            // A section with null or no experts produces no title row either.
            if (section.experts == null || section.experts.isEmpty()) {
                continue;
            }
            HHExpertMultiEntity title = new HHExpertMultiEntity();
            title.title = section.title;
            // For example, 5 experts not expanded gives showMore true, while 3 experts, or any
            // count when expanded, gives false.
            title.showMore = !expanded && section.experts.size() > SECTION_LIMIT;
            list.add(title);
            // Continuing the example, 5 experts not expanded gives 3 expert rows, and expanded
            // gives all 5.
            int count = expanded ? section.experts.size() : Math.min(SECTION_LIMIT, section.experts.size());
            for (int i = 0; i < count; i++) {
                HHExpertMultiEntity item = new HHExpertMultiEntity();
                item.expertInfo = section.experts.get(i);
                list.add(item);
            }
        }
        return list;
    }
}
