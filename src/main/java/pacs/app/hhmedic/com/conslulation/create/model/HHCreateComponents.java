/*
 * The create form as the server sends it: the draft order's id (if any) and its components.
 */
package pacs.app.hhmedic.com.conslulation.create.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HHCreateComponents implements Serializable {
    public String orderId;
    public String expertName;
    public ArrayList<HHComponentModel> components;
}
