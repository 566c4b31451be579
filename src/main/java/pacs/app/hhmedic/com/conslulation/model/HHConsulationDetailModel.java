package pacs.app.hhmedic.com.conslulation.model;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import java.io.Serializable;
import java.util.ArrayList;

import pacs.app.hhmedic.com.message.HHMessageViewModel;

/**
 * A consultation with what its detail screen shows.
 */
public class HHConsulationDetailModel implements Serializable {
    public HHConsulationModel order;
    /** The message thread, oldest first. */
    public ArrayList<HHMessageViewModel> messages;
    /** Case facts shown in the header: name and value. */
    public ArrayList<HHHeaderItem> header;
    /** Measurement (meter) links of the case. */
    public ArrayList<HHCaseImageModel> meters;
    /** Group members (MDT). */
    public ArrayList<String> groups;
    /** Previous records' links. */
    public ArrayList<String> hisInfos;
    public int dicomCount;
    public boolean dicomNeedNurse;
    public String bingliTips;
    /** The signed-in doctor's role in this order: "request" or "response". */
    public String role;
    public boolean mdt;
    public float star;
    public boolean evaluated;
    public boolean qrScan;

    public static class HHHeaderItem implements Serializable {
        public String name;
        public String value;
    }
}
