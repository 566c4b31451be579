/*
 * Shows the static HHDicomConstants.tagBitmap in a zoomable PhotoView with a drawing canvas over
 * it. The tag and paint buttons hide or show the canvas, and undo calls the canvas's own undo.
 */
package pacs.app.hhmedic.com.dicom;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.widget.HHDicomCanvasView;
import pacs.app.hhmedic.com.uikit.HHActivity;

import uk.co.senab.photoview.PhotoView;

public class HHDicomTagActivity extends HHActivity {
    @BindView(R.id.image)
    PhotoView mTagImageView;
    @BindView(R.id.drawer)
    HHDicomCanvasView mDrawer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhdicom_tag;
    }

    @Override
    protected void initViews() {
        mTagImageView.setImageBitmap(HHDicomConstants.tagBitmap);
        // Drawing is enabled once here; the tag button only changes the canvas's visibility, so it
        // does not clear the canvas.
        mDrawer.drawEnabled = true;
    }

    @OnClick({R.id.tag, R.id.undo, R.id.paint})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag:
                mDrawer.setVisibility(View.GONE);
                break;
            case R.id.paint:
                mDrawer.setVisibility(View.VISIBLE);
                break;
            case R.id.undo:
                mDrawer.undo();
                break;
            default:
                break;
        }
    }
}
