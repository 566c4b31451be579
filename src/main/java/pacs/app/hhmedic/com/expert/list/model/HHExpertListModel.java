/*
 * Reply of the expert catalogue: experts in sections (one per provide type, or per department for
 * a search), the tags to filter by and the banners.
 */
package pacs.app.hhmedic.com.expert.list.model;

import app.galmenix.com.hhsdk.model.HHSubDept;

import java.util.ArrayList;

public class HHExpertListModel {
    public ArrayList<Section> sections;
    public ArrayList<HHSubDept> tags;
    public HHBannerList banner;

    public static class Section {
        public String title;
        public ArrayList<HHExpertInfo> experts;
    }
}
