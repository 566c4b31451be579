/*
 * A plain serializable record of an item's id, name and float price.
 */
package pacs.app.hhmedic.com.conslulation.model;

import java.io.Serializable;

public class HHGeneItemModel implements Serializable {
    public String id;
    public String name;
    public float price;
}
