/*
 * One row of the find lists, read from the module list of a project; a tap opens its page.
 */
package pacs.app.hhmedic.com.find.entity;

import android.content.Context;
import android.text.TextUtils;

import pacs.app.hhmedic.com.browser.HHBrowser;

public class FindItemEntity {
    public long id;
    public String title;
    public String content;
    public String url;

    public FindItemEntity() {
    }

    public FindItemEntity(String title) {
        this.title = title;
    }

    public void doClick(Context context) {
        if (context != null && !TextUtils.isEmpty(url)) {
            HHBrowser.web(context, url, title);
        }
    }
}
