/*
 * A plain serializable record of a patient's name, whole-number age, sex, card id and phone.
 */
package pacs.app.hhmedic.com.conslulation.model;

import java.io.Serializable;

public class HHPatientModel implements Serializable {
    public String name;
    public int age;
    public String sex;
    public String patientCardId;
    public String patientphone;
}
