/*
 * A row of an expert's or MDT group's detail list: a titled text, or (expertInfo set) a member.
 */
package pacs.app.hhmedic.com.expert.list.model;

public class HHInfoItem {
    public String title;
    public String content;
    public HHExpertInfo expertInfo;

    public HHInfoItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public HHInfoItem(HHExpertInfo expertInfo) {
        this.expertInfo = expertInfo;
    }
}
