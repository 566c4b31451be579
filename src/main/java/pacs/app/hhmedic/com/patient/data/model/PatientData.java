/*
 * One medical record in the doctor's patient list (PatientListConfig).
 */
package pacs.app.hhmedic.com.patient.data.model;

public class PatientData {
    public String id;
    public String patientName;
    public String sex;
    public String age;
    public String diagnosis;
    public boolean complete;
}
