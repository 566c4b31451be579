/*
 * One tag of a TagView: its text, colours, corner radius (dp) and the id of what it stands for.
 * The "more" tag that a TagView adds itself answers isMore().
 */
package pacs.app.hhmedic.com.uikit.tagView;

import android.graphics.Color;
import android.text.TextUtils;

public class Tag {
    public long id;
    public String text;
    public int textColor = Color.DKGRAY;
    public int backgroundColor = Color.TRANSPARENT;
    public float radius;
    boolean more;

    public Tag(String text) {
        this.text = text;
    }

    public boolean isMore() {
        return more;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Tag)) {
            return false;
        }
        Tag other = (Tag) o;
        return other.id == id && other.more == more && TextUtils.equals(other.text, text);
    }

    @Override
    public int hashCode() {
        return (int) id * 31 + (text == null ? 0 : text.hashCode());
    }
}
