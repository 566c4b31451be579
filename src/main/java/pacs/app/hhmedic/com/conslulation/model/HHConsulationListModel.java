package pacs.app.hhmedic.com.conslulation.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The doctor's consultation list (also handed to the search screen).
 */
public class HHConsulationListModel implements Serializable {
    public ArrayList<HHConsulationModel> list;
    /** The doctor keeps a case book (an extra history tab). */
    public boolean bingliben;
}
