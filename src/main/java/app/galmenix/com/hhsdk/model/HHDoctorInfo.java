/*
 * The signed-in doctor, as the server's getDoctorInfo answers it.
 */
package app.galmenix.com.hhsdk.model;

import java.io.Serializable;

public class HHDoctorInfo implements Serializable {
    public String doctorid;
    public String id;
    public String descn;
    public String name;
    public String phone;
    public String photourl;
    public String cardurl2;
    public String hospital;
    public String hospitalid;
    public String department;
    public String title;
    public String speciality;
    /**
     * "expert" for a doctor who answers consultations; any other value is a normal doctor who asks.
     */
    public String doctorType;
    public String signUrl;
    public AgentManager agentManager;

    public boolean normalDoctor() {
        return !"expert".equals(doctorType);
    }

    public static class AgentManager implements Serializable {
        public String name;
        public String phoneno;
    }
}
