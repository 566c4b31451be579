/*
 * Reply of /expert/mdt: the group (as an expert, with its prices and types), its introduction and
 * its member experts.
 */
package pacs.app.hhmedic.com.expert.list.model;

import java.util.ArrayList;

public class HHMdtInfoModel {
    public HHExpertInfo groupBase;
    public String introduction;
    public ArrayList<HHExpertInfo> members;
}
