/*
 * Reply of the expert check: what the create form needs to start an order with the chosen expert.
 * activityMessage, when present, is confirmed by the user before going on.
 */
package pacs.app.hhmedic.com.expert.list.model;

import java.io.Serializable;

public class HHCheckExpertModel implements Serializable {
    public String activityMessage;
    public String oldOrderId;
    public String orderId;
    public String expertId;
    public String expertName;
    public String provideType;
    public String price;
}
