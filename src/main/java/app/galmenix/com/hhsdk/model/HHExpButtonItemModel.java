/*
 * A button the server adds to an expert's page: its title and the web page it opens.
 */
package app.galmenix.com.hhsdk.model;

import java.io.Serializable;

public class HHExpButtonItemModel implements Serializable {
    public String title;
    public String url;
}
