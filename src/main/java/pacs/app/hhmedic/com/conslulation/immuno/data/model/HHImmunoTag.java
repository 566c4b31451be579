/*
 * One immunohistochemistry item that can be ordered: its id, name and price (and, once typed in
 * the form, its result).
 */
package pacs.app.hhmedic.com.conslulation.immuno.data.model;

import java.io.Serializable;

public class HHImmunoTag implements Serializable {
    public String id;
    public String name;
    public float price;
    /** The index letter (A-Z, #) the list is grouped under. */
    public String letter;
    public String result;

    public HHImmunoTag() {
    }

    public HHImmunoTag(String id, String name, float price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }
}
