/*
 * The study list of a hospital or an order: the hospital's name and one row per study.
 */
package pacs.app.hhmedic.com.dicom.model;

import java.util.ArrayList;

public class HHDicomHomeModel {
    public String hospitalName;
    public ArrayList<HHDicomHomeItem> list;
}
