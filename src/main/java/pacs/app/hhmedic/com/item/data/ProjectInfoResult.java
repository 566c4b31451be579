/*
 * The project (WLD) of an order (GetProjectInfo): whether the project holds several orders and
 * the order's project status (2 lets the order be edited).
 */
package pacs.app.hhmedic.com.item.data;

import java.io.Serializable;

public class ProjectInfoResult implements Serializable {
    public long projectId;
    public String name;
    public boolean many;
    public int wldStatus;

    public boolean isMany() {
        return many;
    }

    public int getWldStatus() {
        return wldStatus;
    }
}
