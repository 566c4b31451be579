/*
 * The reply of a submitted form: the order's id and the id of the case item it belongs to.
 */
package pacs.app.hhmedic.com.conslulation.create.model;

public class HHCreateResult {
    public String orderid;
    public long projectId;
}
