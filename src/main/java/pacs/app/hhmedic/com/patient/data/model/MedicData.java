/*
 * One medical record's detail (GetMedicDetail).
 */
package pacs.app.hhmedic.com.patient.data.model;

import java.util.ArrayList;
import java.util.List;

public class MedicData {
    public String id;
    public String patientName;
    public String sex;
    public String age;
    public String diagnosis;
    public String history;
    public String createTime;

    /**
     * The record as label and value rows, in the order the screens show them.
     */
    public List<String> rows() {
        List<String> rows = new ArrayList<>();
        rows.add("姓名：" + value(patientName));
        rows.add("性别：" + value(sex));
        rows.add("年龄：" + value(age));
        rows.add("诊断：" + value(diagnosis));
        rows.add("病史：" + value(history));
        rows.add("时间：" + value(createTime));
        return rows;
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
