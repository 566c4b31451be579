/*
 * Base AppCompat activity that gives screens a shared progress HUD, centered long toasts, toolbar
 * setup with an up button and a permission request helper. onCreate registers the application
 * context with HHAppContext and sets a light status bar. When the activity is recreated, onCreate
 * passes the saved state to resumeFromCache. showProgress creates the HUD lazily and hideLoading
 * discards it, so each loading cycle gets a new one. The home button finishes the screen, and
 * other menu items return false.
 */
package pacs.app.hhmedic.com.uikit;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class HHBindActivity extends AppCompatActivity {
    /**
     * Null between loading cycles.
     */
    protected KProgressHUD progressHud;
    public void initActionBar() {
        if (getSupportActionBar() == null) {
            return;
        }
        // The action bar is non-null here only once a toolbar or window bar exists.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void createProgressHud() {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
    }

    public void finishNoAnimation() {
        finish();
        // Zero resources turn off the closing animation; this call must follow finish.
        overridePendingTransition(0, 0);
    }

    public void hiddenBack() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Only permissions not yet granted are requested. For example, if CAMERA is already granted
     * the list stays empty, no request is made and onRequestPermissionsResult is not called.
     */
    protected final void requestPermissionsIfNeeded(String[] permissions, int requestCode) {
        List<String> needRequestPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(permissions[i]);
            }
        }
        if (!needRequestPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, needRequestPermissions.toArray(new String[needRequestPermissions.size()]), requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HHAppContext.bindActivity(getApplicationContext());
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        if (savedInstanceState != null) {
            resumeFromCache(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onPrepare() {
    }

    protected void resumeFromCache(Bundle savedInstanceState) {
        Logger.e("resumeFromCache in parent");
    }
    protected void hideLoading() {
        try {
            if (progressHud != null) {
                progressHud.dismiss();
                // Nulling the field makes the next showProgress build a new HUD.
                progressHud = null;
            }
        } catch (Exception e) {
            // Any failure while dismissing is logged instead of thrown.
            Logger.e(e.toString());
        }
    }

    protected void showLoading() {
        showProgress(null);
    }

    protected void showCenterToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void showProgress(String msg) {
        try {
            if (progressHud == null) {
                createProgressHud();
            }
            // While the HUD is already showing, a new label is ignored and the first one stays.
            if (!progressHud.isShowing()) {
                progressHud.setLabel(msg);
                progressHud.show();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    protected void setupToolbar(Toolbar toolbar) {
        // A null toolbar leaves any existing action bar unchanged.
        if(toolbar == null) {
            return ;
        }
        setSupportActionBar(toolbar);
        initActionBar();
    }
}
