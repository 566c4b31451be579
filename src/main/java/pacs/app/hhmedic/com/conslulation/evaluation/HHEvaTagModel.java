package pacs.app.hhmedic.com.conslulation.evaluation;

import java.io.Serializable;

/**
 * A tag the rater can pick, offered for one star rating.
 */
public class HHEvaTagModel implements Serializable {
    public Integer id;
    public String name;
    public int star;
}
