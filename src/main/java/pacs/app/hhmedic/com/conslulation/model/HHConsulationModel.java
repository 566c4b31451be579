package pacs.app.hhmedic.com.conslulation.model;

import android.text.TextUtils;

import app.galmenix.com.hhsdk.model.HHDoctorInfo;

import java.io.Serializable;

/**
 * One consultation order, as the server sends it.
 */
public class HHConsulationModel implements Serializable {
    public String orderid;
    public String orderType;
    /** An HHConsulationState code. */
    public int state;
    public String stateText;
    public String orderStatusTips;
    public String title;
    public long createTime;
    public boolean hidePrice;
    public double price;
    /** The order's fee has been paid (or it has none). */
    public boolean paid;
    public String provideType;
    /** A video order's video has started: its menu leads with 开始视频. */
    public boolean videoStarted;
    public String feidaoName;
    public String feidaoTime;
    /** The requesting doctor. */
    public HHDoctorInfo doctor;
    /** The answering expert. */
    public HHDoctorInfo expert;
    public HHPatientModel patient;
    public HHOrderMessageModel orderMessage;
    public HHOrderServiceModel orderService;

    /** Requester and expert work in the same department of the same hospital. */
    public boolean isSameDept() {
        return doctor != null && expert != null
                && TextUtils.equals(doctor.hospitalid, expert.hospitalid)
                && TextUtils.equals(doctor.department, expert.department);
    }
}
