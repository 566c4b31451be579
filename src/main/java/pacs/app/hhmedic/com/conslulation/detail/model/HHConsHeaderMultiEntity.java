package pacs.app.hhmedic.com.conslulation.detail.model;

import pacs.app.hhmedic.com.conslulation.event.HHCEventType;

/**
 * A row of the detail header: a fact (name and value), or a link that posts its event when tapped.
 */
public class HHConsHeaderMultiEntity {
    public String name;
    public String value;
    /** Null for a plain fact. */
    public HHCEventType eventType;
    public int data;

    public HHConsHeaderMultiEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public HHConsHeaderMultiEntity(String name, String value, HHCEventType eventType, int data) {
        this(name, value);
        this.eventType = eventType;
        this.data = data;
    }
}
