/*
 * A row of the immuno list: a letter header or an item.
 */
package pacs.app.hhmedic.com.conslulation.immuno.entity;

import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;

public class HHImmunoSection {
    public boolean isHeader;
    public String header;
    public HHImmunoTag tag;

    public HHImmunoSection(String header) {
        this.isHeader = true;
        this.header = header;
    }

    public HHImmunoSection(HHImmunoTag tag) {
        this.tag = tag;
    }
}
