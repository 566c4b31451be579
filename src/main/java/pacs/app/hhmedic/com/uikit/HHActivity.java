/*
 * Base activity that fixes the setup order in onCreate: set the layout from getLayoutId, bind the
 * annotated views, run initViews, then run initData. Subclasses can rely on bound views in both
 * hooks, and initData does nothing by default.
 */
package pacs.app.hhmedic.com.uikit;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class HHActivity extends HHBindActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initData() {

    }
}
