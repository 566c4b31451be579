/*
 * One evaluation paper of a stage (PaperListConfig).
 */
package pacs.app.hhmedic.com.patient.data.model;

public class PaperTitle {
    public String id;
    public String title;
}
