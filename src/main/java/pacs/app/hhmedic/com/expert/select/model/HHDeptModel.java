/*
 * One department. Two models are the same department when their ids match.
 */
package pacs.app.hhmedic.com.expert.select.model;

import java.io.Serializable;

public class HHDeptModel implements Serializable {
    public int id;
    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof HHDeptModel && ((HHDeptModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
