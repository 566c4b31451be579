/*
 * Screen that scans a QR code with a CaptureFragment and hands the decoded text to
 * HHScanDataController. HHActivity calls initViews first and initData second. initData takes the
 * title, the notice text and the controller from the serialized "param" extra. After a scan,
 * loading shows until the controller calls back: success closes the screen, and failure shows the
 * returned message. If camera permission is missing it is requested, and a denial shows a dialog
 * whose OK button closes the screen.
 */
package pacs.app.hhmedic.com.qr;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.qr.dataController.HHScanDataController;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.uikit.widget.HHNotifyView;

public class HHScanAct extends HHActivity {
    @BindView(R.id.notify_view)
    HHNotifyView mNotifyView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created in initData; without the param extra it sends codes with no order.
     */
    private HHScanDataController dataController;
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            showLoading();
            // The controller's callback ends the loading state through handleResult.
            dataController.dealQrStr(result, (ok, msg) -> handleResult(ok, msg));
        }

        @Override
        public void onAnalyzeFailed() {
            showToast(getString(R.string.hh_scan_error));
        }

        private void handleResult(boolean ok, String msg) {
            hideLoading();
            if (ok) {
                finish();
            } else {
                showToast(msg);
            }
        }
    };

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        CaptureFragment fragment = new CaptureFragment();
        // The arguments are set before the fragment is added, so it inflates hh_zxing_layout.
        CodeUtils.setFragmentArgs(fragment, R.layout.hh_zxing_layout);

        fragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.zxing_container, fragment).commit();
        // requestPermissionsIfNeeded checks again, so this outer check only skips the call when
        // access is already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA}, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 matches the code used in initViews. An empty result array, as from a cancelled
        // request, shows no dialog.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this).setTitle(R.string.hh_alert_tips).setMessage(R.string.permission_error_camera_qr).setPositiveButton(R.string.hh_ok, (d, w) -> finishOnConfirm(d, w)).show();
            }
        }
    }

    private void finishOnConfirm(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhscan;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without this extra the title and notice view keep their layout defaults.
        HHScanParam param = (HHScanParam) getIntent().getSerializableExtra("param");
        if (param != null) {
            setTitle(param.mTitle);
            mNotifyView.bindModel(new HHNotifyView.HHNotifyViewModel(param.mNotifyStr));
            mNotifyView.noIcon();
        }
        dataController = new HHScanDataController(this, param);
    }
}
