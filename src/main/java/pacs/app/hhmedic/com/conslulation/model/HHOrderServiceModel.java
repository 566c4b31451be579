package pacs.app.hhmedic.com.conslulation.model;

import java.io.Serializable;

/**
 * How the order is served: directly or through an invited expert.
 */
public class HHOrderServiceModel implements Serializable {
    public String serviceType;
    public String invitedMsg;

    public boolean isInvite() {
        return "invite".equals(serviceType);
    }
}
