/*
 * Turns consultation orders into list rows and groups them into sections, each opened by a header
 * entry. The constructor copies an order's fields into a row. It chooses the doctor's or the
 * expert's name by isResponse and puts the patient's name in front. sectionTitle then decides
 * which section the row belongs to, based on its state. convertData builds the whole sectioned
 * list from scratch. updateSection changes an existing list in place when one order changes: it
 * removes the order's old row and any header left empty, then adds the new row under its section
 * header.
 */
package pacs.app.hhmedic.com.conslulation.viewModel;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pacs.app.hhmedic.com.conslulation.constants.HHConsulationState;
import pacs.app.hhmedic.com.conslulation.event.HHListEvent;
import pacs.app.hhmedic.com.conslulation.model.HHConsListSectionModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationListModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;

/**
 * One row of the consultation lists, and the grouping of orders into sections.
 */
public class HHConsListViewModel implements Serializable {
    /**
     * Section titles. sectionTitle returns one of these three, and updateSection compares them
     * with a header entry's header text to find a section.
     */
    static final String SECTION_DRAFT = "草稿";
    static final String SECTION_DOING = "进行中";
    static final String SECTION_DONE = "已结束";

    public String orderId;
    /** Passed to the detail screen (the order's type). */
    public String detailParam;
    public String title;
    public String name;
    public String stateText;
    public String tips;
    public String tipsColor;
    public String time;
    /**
     * State code. It is compared with HHConsulationState.DRAFT's code and passed to
     * HHConsulationState.of to choose the section.
     */
    public int state;

    public HHConsListViewModel(HHConsulationModel model, boolean isResponse) {
        orderId = model.orderid;
        // An order without a type gets "normal", so the detail screen always receives a non-empty
        // value.
        detailParam = TextUtils.isEmpty(model.orderType) ? "normal" : model.orderType;
        title = model.title;
        state = model.state;
        stateText = model.stateText;
        tips = model.orderStatusTips;
        tipsColor = model.orderMessage == null ? null : model.orderMessage.color;
        // isResponse picks whose name is shown: the doctor's when true, the expert's otherwise.
        // Either may be missing, which leaves name null.
        if (isResponse) {
            name = model.doctor == null ? null : model.doctor.name;
        } else {
            name = model.expert == null ? null : model.expert.name;
        }
        // The patient's name goes first, joined by " · ". For example, patient "A" and expert "B"
        // give "A · B"; with no expert name, only "A" is kept.
        if (model.patient != null && !TextUtils.isEmpty(model.patient.name)) {
            name = TextUtils.isEmpty(name) ? model.patient.name : model.patient.name + " · " + name;
        }
        // createTime is read as epoch milliseconds and formatted in the China locale. Zero or a
        // negative value leaves the time empty instead of showing the epoch.
        time = model.createTime > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(model.createTime)) : "";
    }

    public boolean isDraft() {
        return state == HHConsulationState.DRAFT.getCode();
    }

    /** The text the search matches against. */
    public boolean match(String keyword) {
        // A null or empty keyword matches every row, so clearing the search shows the full list.
        if (TextUtils.isEmpty(keyword)) return true;
        return contains(title, keyword) || contains(name, keyword) || contains(orderId, keyword);
    }

    /**
     * Case-insensitive substring test. It uses the root locale so lowercasing does not depend on
     * the device language, and a null field never matches.
     */
    private static boolean contains(String s, String k) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(k.toLowerCase(Locale.ROOT));
    }

    /**
     * Drafts are checked first, so a draft lands under SECTION_DRAFT whatever isClosed says. Other
     * states go to SECTION_DONE when closed and to SECTION_DOING otherwise.
     */
    String sectionTitle() {
        if (isDraft()) return SECTION_DRAFT;
        return HHConsulationState.of(state).isClosed() ? SECTION_DONE : SECTION_DOING;
    }

    /**
     * The home list: the doctor's orders in sections (in progress, drafts, finished).
     */
    public static ArrayList<HHConsListSectionModel> createData(HHConsulationListModel data) {
        // A null list model gives an empty result. Rows are built with isResponse false, so they
        // show the expert's name.
        return convertData(data == null ? null : data.list, false);
    }

    /**
     * Orders in sections, in the order: in progress, drafts, finished; empty sections left out.
     */
    public static ArrayList<HHConsListSectionModel> convertData(List<HHConsulationModel> list, boolean isResponse) {
        ArrayList<HHConsListSectionModel> result = new ArrayList<>();
        if (list == null) return result;
        // The list is walked once per section, so each order is converted three times. This keeps
        // the section order fixed and keeps input order within a section.
        for (String section : new String[]{SECTION_DOING, SECTION_DRAFT, SECTION_DONE}) {
            boolean headerAdded = false;
            for (HHConsulationModel model : list) {
                HHConsListViewModel vm = new HHConsListViewModel(model, isResponse);
                if (!section.equals(vm.sectionTitle())) continue;
                // The header is added only when the first matching order turns up, so a section
                // with no orders gets no header.
                if (!headerAdded) {
                    result.add(new HHConsListSectionModel(section));
                    headerAdded = true;
                }
                result.add(new HHConsListSectionModel(vm));
            }
        }
        return result;
    }

    /**
     * Puts the event's order at the top of its section (replacing its old row). Returns whether the
     * list changed.
     */
    @SuppressWarnings("unchecked")
    public static boolean updateSection(ArrayList sections, HHListEvent event, Context context) {
        // Null arguments leave the list untouched and report no change.
        if (event == null || event.mModel == null || sections == null) return false;
        // The row is built with isResponse false, as in createData, so it is compared by the
        // expert's name view.
        HHConsListViewModel vm = new HHConsListViewModel(event.mModel, false);
        ArrayList<HHConsListSectionModel> rows = sections;
        int old = -1;
        // Finds the existing row for this order by orderId. Entries with null data are skipped.
        for (int i = 0; i < rows.size(); i++) {
            Object data = rows.get(i).data;
            if (data != null && TextUtils.equals(((HHConsListViewModel) data).orderId, vm.orderId)) {
                old = i;
                break;
            }
        }
        if (old >= 0) {
            HHConsListViewModel was = (HHConsListViewModel) rows.get(old).data;
            // If state, tips and tips colour are all unchanged, the row stays where it is and
            // false is returned. A change only to the title or name does not move the row.
            if (was.state == vm.state && TextUtils.equals(was.tips, vm.tips)
                    && TextUtils.equals(was.tipsColor, vm.tipsColor)) {
                return false;
            }
            rows.remove(old);
            // a header left without rows goes too
            if (rows.get(old - 1).isHeader && (old == rows.size() || rows.get(old).isHeader)) {
                rows.remove(old - 1);
            }
        }
        String section = vm.sectionTitle();
        int header = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isHeader && section.equals(rows.get(i).header)) {
                header = i;
                break;
            }
        }
        if (header < 0) {
            // A missing SECTION_DONE header is appended at the end; a missing header for any other
            // section is inserted at the top.
            header = SECTION_DONE.equals(section) ? rows.size() : 0;
            rows.add(header, new HHConsListSectionModel(section));
        }
        // The row goes right under its header, so an order that changed is shown first in its
        // section.
        rows.add(header + 1, new HHConsListSectionModel(vm));
        return true;
    }
}
