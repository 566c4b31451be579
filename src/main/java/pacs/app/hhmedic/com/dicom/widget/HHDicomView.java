/*
 * Displays one DICOM image with a drawing overlay for ellipse regions or points and a text line
 * for the region result. setViewModel must be called first: it registers callbacks on the model's
 * observable fields and loads the current image, and nearly every other method reads the model.
 * Drags reported by a PhotoViewAttacher go to the model, which returns either a re-rendered bitmap
 * for a new window width and level or a transformed copy of the plain image. The canvas reports
 * finished shapes back here, and points, sizes and window values leave through DicomImageObserver.
 */
package pacs.app.hhmedic.com.dicom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Observable;

import app.galmenix.com.hhsdk.config.HHConfig;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.HHDicomEvent;
import pacs.app.hhmedic.com.dicom.service.download.HHDicomImageDownloader;
import pacs.app.hhmedic.com.dicom.service.parser.DUtils;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomViewModel;

import uk.co.senab.photoview.PhotoViewAttacher;

public class HHDicomView extends RelativeLayout implements HHDicomCanvasView.HHDicomCanvasListener {

    /**
     * Receives a tapped point in image coordinates, the size of each loaded bitmap, and the window
     * width and level after a drag.
     */
    public interface DicomImageObserver {
        void onSpace(Point point);

        void onImageSize(int w, int h);

        void onChangeWW(int ww, int wl);
    }

    @BindView(R.id.dicom_image)
    ImageView mImageView;

    @BindView(R.id.drawer)
    HHDicomCanvasView mDrawer;

    @BindView(R.id.roi_result)
    TextView mRoiResult;

    private HHDicomViewModel viewModel;

    /**
     * Read without a null check when a drag changes window width and level, so it has to be set
     * before the decoder is ready.
     */
    public DicomImageObserver imageObserver;

    public HHDicomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Calling this again on a new model adds callbacks there without removing those on the old
     * one.
     */
    private void bindViewModel() {
        viewModel.imageUrl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                onImagePathChanged(HHDicomView.this);
            }
        });
        viewModel.dicomLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                onLoadFlagChanged(HHDicomView.this);
            }
        });
        viewModel.configChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a true value triggers a refresh; refreshImage sets the flag back to false,
                // which fires this callback again but is ignored here, so the redraw does not
                // loop.
                if (getViewModel(HHDicomView.this).configChanged.get()) {
                    mImageView.post(this::refreshImage);
                }
            }

            private void refreshImage() {
                mImageView.setImageBitmap(getViewModel(HHDicomView.this).createBitmap());
                getViewModel(HHDicomView.this).configChanged.set(false);
            }
        });
        viewModel.busy.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Busy shows the canvas and result text and switches to ellipse drawing; enabled
                // shows the canvas in point mode. Both set the same canvas visibility, so the last
                // flag changed wins, and busy turning false hides the canvas even while enabled is
                // true.
                mDrawer.setVisibility(getViewModel(HHDicomView.this).busy.get() ? View.VISIBLE : View.GONE);
                mRoiResult.setVisibility(mDrawer.getVisibility());
                if (getViewModel(HHDicomView.this).busy.get()) {
                    mDrawer.setDrawer(HHDicomCanvasView.Drawer.ELLIPSE);
                    mDrawer.pointMode = false;
                }
            }
        });
        viewModel.enabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mDrawer.setVisibility(getViewModel(HHDicomView.this).enabled.get() ? VISIBLE : GONE);
                if (getViewModel(HHDicomView.this).enabled.get()) {
                    mDrawer.setDrawer(HHDicomCanvasView.Drawer.POINT);
                    mDrawer.pointMode = true;
                }
            }
        });
    }

    public void setViewModel(HHDicomViewModel viewModel) {
        this.viewModel = viewModel;
        // Binding before loading means later changes to imageUrl reload the image too.
        bindViewModel();
        loadCurrentImage();
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.hh_dicom_image_view, this);
        ButterKnife.bind(this);
        PhotoViewAttacher attacher = new PhotoViewAttacher(mImageView);
        // Pinch zoom is off; the attacher's moving listener below drives the window and image
        // gestures.
        attacher.setZoomable(false);
        mDrawer.setDrawer(HHDicomCanvasView.Drawer.ELLIPSE);
        mDrawer.canvasListener = this;
        attacher.mMoveingListener = new PhotoViewAttacher.OnMovingListener() {
            @Override
            public void onStart(MotionEvent ev) {
                getViewModel(HHDicomView.this).recordGesture(ev);
            }

            @Override
            public void onMove(MotionEvent ev) {
                // Each move posts one task to the image view's queue, so bitmaps are set on the
                // main thread; with a ready decoder the DICOM data is re-rendered, otherwise the
                // plain downloaded image is transformed.
                if (getViewModel(HHDicomView.this).decoderReady) {
                    mImageView.post(() -> {
                        applyGesture(ev);
                    });
                } else {
                    mImageView.post(() -> {
                        applyGestureImage(ev);
                    });
                }
            }

            private void applyGesture(MotionEvent ev) {
                // Without a loaded DICOM file there is nothing to render, and the shown bitmap
                // stays as it is.
                if (!getViewModel(HHDicomView.this).haveDicomFile()) {
                    return;
                }
                mImageView.setImageBitmap(getViewModel(HHDicomView.this).doGesture(ev));
                imageObserver.onChangeWW(getViewModel(HHDicomView.this).dicomFile.ww, getViewModel(HHDicomView.this).dicomFile.wl);
            }

            private void applyGestureImage(MotionEvent ev) {
                // Fetches the bitmap for the current URL synchronously on the main thread; a null
                // bitmap, or a null result from the view model, leaves the shown image unchanged.
                Bitmap b = ImageLoader.getInstance().loadImageSync((String) getViewModel(HHDicomView.this).imageUrl.get());
                if (b == null) {
                    return;
                }
                b = getViewModel(HHDicomView.this).doGestureImage(ev, b);
                if (b != null) {
                    mImageView.setImageBitmap(b);
                }
            }
        };
    }

    private void updateWindowLevel(int ww, int wl) {
        mImageView.setImageBitmap(viewModel.updateDicomWC(ww, wl));
    }

    private void onRoiDrawn(RectF rect) {
        roi(rect);
    }

    // property handle
    private void loadDicomFileIfNeeded() {
        // The callback fires for any change, including back to false, so the file is loaded only
        // when the flag is true.
        if (viewModel.dicomLoaded.get()) {
            viewModel.loadDicomFile();
        }
    }

    private void loadCurrentImage() {
        loadImage((String) viewModel.imageUrl.get());
    }

    private void clearDrawAndResult(boolean result) {
        mDrawer.clearAllPath();
        mDrawer.reDraw();
        // Setting busy to false also triggers the busy callback, which hides the canvas and the
        // result text.
        if(result) {
            viewModel.busy.set(false);
        }
        hideRoiResult();
    }

    private void hideRoiResult() {
        mRoiResult.setText("");
        mRoiResult.setVisibility(GONE);
    }

    private static void onLoadFlagChanged(HHDicomView view) {
        view.loadDicomFileIfNeeded();
    }

    private static void onImagePathChanged(HHDicomView view) {
        view.loadCurrentImage();
    }

    private static HHDicomViewModel getViewModel(HHDicomView view) {
        return view.viewModel;
    }

    @Override
    public void onDeawPoint(float x, float y) {
        // Canvas coordinates are truncated to whole pixels before conversion; for example 10.8,
        // 4.2 becomes 10, 4.
        Point point = DUtils.convertPoint(new Point((int) x, (int) y), mImageView);
        if (imageObserver != null) {
            imageObserver.onSpace(point);
        }
    }

    @Override
    public void onDrawSuccess(RectF rect) {
        // The event goes out at once, while the region is measured later in a task posted to this
        // view.
        EventBus.getDefault().post(new HHDicomEvent(HHDicomEvent.HHDicomEventType.dicomDrawSuccess));
        this.post(() -> {
            onRoiDrawn(rect);
        });
    }

    // public method
    public void changeDicomConfig(int ww, int wl) {
        // Ignored until the decoder is ready; otherwise the new window is applied in a posted
        // task.
        if (viewModel.decoderReady) {
            mImageView.post(() -> {
                updateWindowLevel(ww, wl);
            });
        }
    }

    public void clearDraw() {
        // Does nothing while the canvas is hidden.
        if (mDrawer.getVisibility() != VISIBLE) {
            return;
        }
        clearDrawAndResult(true);
    }

    /**
     * Clears shapes and the result text but leaves busy, and with it the drawing mode, unchanged.
     */
    public void reDraw() {
        clearDrawAndResult(false);
    }

    public void roi(RectF rect) {
        // The rectangle is converted from view to image coordinates before the decoder measures
        // it; with no decoder the call does nothing and the result text keeps its last state.
        if (viewModel.decoder != null) {
            RectF r = DUtils.convertImageRect(rect, mImageView);
            String result = viewModel.decoder.roi(r);
            mRoiResult.setText(result);
            mRoiResult.setVisibility(VISIBLE);
        }
    }

    public void drawPoint(Point point) {
        mDrawer.drawPoint(DUtils.resumePoint(point, mImageView));
    }

    public void loadImage(String path) {
        // Uses the same shared options as HHDicomImageDownloader; the observer learns the bitmap
        // size only when it is set and the bitmap is non-null, and failures are only logged when
        // HHConfig.debug is on.
        ImageLoader.getInstance().displayImage(path, mImageView, HHDicomImageDownloader.getDownloadOp(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (HHConfig.debug) {
                    Logger.e("download error:" + failReason.toString());
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (imageObserver != null && bitmap != null) {
                    imageObserver.onImageSize(bitmap.getWidth(), bitmap.getHeight());
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
}
