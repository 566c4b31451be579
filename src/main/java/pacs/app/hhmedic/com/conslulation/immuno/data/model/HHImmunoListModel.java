/*
 * The immuno items that can be ordered and the base service price added to any pick.
 */
package pacs.app.hhmedic.com.conslulation.immuno.data.model;

import java.util.ArrayList;

public class HHImmunoListModel {
    public float baseServicePrice;
    public ArrayList<HHImmunoTag> list;
}
