/*
 * A tap on a key of the function grid.
 */
package pacs.app.hhmedic.com.message.widget.funcView;

public interface OnFuncViewClick {
    void onClick(HHFuncViewModel model);
}
