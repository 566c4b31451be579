/*
 * Serializable sub-department with an int id and a name.
 */
package app.galmenix.com.hhsdk.model;

import java.io.Serializable;

public class HHSubDept implements Serializable {
    public int id;
    public String name;
}
