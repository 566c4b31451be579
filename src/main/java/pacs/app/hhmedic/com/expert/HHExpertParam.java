/*
 * What an expert screen was opened for: the provide type and, when inviting or re-creating, the
 * order ids. Passed between the expert screens as the "expert_param" extra.
 */
package pacs.app.hhmedic.com.expert;

import java.io.Serializable;

public class HHExpertParam implements Serializable {
    public String type;
    public String orderId;
    public String oldOrderId;

    public HHExpertParam() {
    }

    public HHExpertParam(String type) {
        this.type = type;
    }
}
