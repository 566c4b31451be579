/*
 * One evaluation stage of a medical record (StageListConfig).
 */
package pacs.app.hhmedic.com.patient.data.model;

public class Stage {
    public int id;
    public String name;
}
