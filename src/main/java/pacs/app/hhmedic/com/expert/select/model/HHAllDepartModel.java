/*
 * Reply of /expert/departments: every department that has experts.
 */
package pacs.app.hhmedic.com.expert.select.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HHAllDepartModel implements Serializable {
    public ArrayList<HHDeptModel> deptList;
}
