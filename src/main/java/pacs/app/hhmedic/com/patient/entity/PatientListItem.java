/*
 * One row of the patient list: a section header (type 1) or a patient's record (type 2).
 */
package pacs.app.hhmedic.com.patient.entity;

import pacs.app.hhmedic.com.patient.data.model.PatientData;

/**
 * Rows come from the two factories. A section row has no id, name or info.
 */
public class PatientListItem {
    public static final int SECTION = 1;
    public static final int PATIENT = 2;

    public String id;
    public int itemType;
    public String name;
    public String info;

    public static PatientListItem section() {
        PatientListItem item = new PatientListItem();
        item.itemType = SECTION;
        return item;
    }

    public static PatientListItem patient(PatientData data) {
        PatientListItem item = new PatientListItem();
        item.itemType = PATIENT;
        item.id = data.id;
        item.name = data.patientName;
        // Joins sex, age and diagnosis with single spaces, and null parts become empty. For
        // example, only diagnosis "flu" gives "  flu" with two leading spaces.
        item.info = (data.sex == null ? "" : data.sex) + " " + (data.age == null ? "" : data.age)
                + " " + (data.diagnosis == null ? "" : data.diagnosis);
        return item;
    }
}
