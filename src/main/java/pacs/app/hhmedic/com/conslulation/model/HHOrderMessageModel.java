package pacs.app.hhmedic.com.conslulation.model;

import java.io.Serializable;

/**
 * The order's status line: its text and the colour it is shown in (empty once read).
 */
public class HHOrderMessageModel implements Serializable {
    public String content;
    public String color;
}
