/*
 * One of the patient's recent images, as listed in the call screen's record drawer.
 */
package pacs.app.hhmedic.com.avchat.data.model;

public class HHChatNearlyImgModel {
    public String url;
    public String name;
    public long time;
}
