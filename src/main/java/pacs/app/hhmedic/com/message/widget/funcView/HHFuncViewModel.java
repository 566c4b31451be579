/*
 * One key of the reply keyboard's function grid: its key (which the screens switch on, also given
 * as type), its title and its icon.
 */
package pacs.app.hhmedic.com.message.widget.funcView;

public class HHFuncViewModel {
    public String key;
    public String type;
    public int titleRes;
    public int iconRes;

    public HHFuncViewModel(String key, int titleRes, int iconRes) {
        this.key = key;
        this.type = key;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
