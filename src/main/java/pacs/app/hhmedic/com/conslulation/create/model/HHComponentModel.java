/*
 * One component of the create form as the server sends it (requestComponent): its id, item type
 * (1 type, 2 patient, 3 text, 6 photo-text, 7 DICOM, 8 photo, 10 tip, 13 gene, 15 immuno, 17 url,
 * 18 gene items), whether it is required, its texts and its saved values.
 */
package pacs.app.hhmedic.com.conslulation.create.model;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import java.io.Serializable;
import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;
import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;
import pacs.app.hhmedic.com.conslulation.model.HHPatientModel;

public class HHComponentModel implements Serializable {
    public static class HHDicomTime implements Serializable {
        public String date;
        public String number;
    }

    public int id;
    public int itemType;
    public boolean required;
    public String title;
    public String tips;
    public String innerTips;
    public String hint;
    public boolean video;
    public boolean needNumber;
    public boolean diagnosing;
    public String text;
    public String voiceUrl;
    public HHPatientModel patient;
    public ArrayList<HHCaseImageModel> demos;
    public ArrayList<HHCaseImageModel> images;
    public ArrayList<HHCaseImageModel> urls;
    public ArrayList<HHDicomTime> dicoms;
    public ArrayList<HHGeneItemModel> genes;
    public ArrayList<HHImmunoTag> immunos;
}
