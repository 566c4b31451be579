/*
 * What the native viewer opens: a study, or the studies of an order.
 */
package pacs.app.hhmedic.com.dicom.request;

import java.io.Serializable;

public class HHDicomRequestParam implements Serializable {
    public String studyId;
    public String orderId;

    public HHDicomRequestParam(String studyId, String orderId) {
        this.studyId = studyId;
        this.orderId = orderId;
    }
}
