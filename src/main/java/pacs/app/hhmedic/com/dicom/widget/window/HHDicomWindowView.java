/*
 * One image window of the viewer: the DICOM image with its drawing layer (HHDicomView), the four
 * corner texts (HHDicomParamView), the "i/n" label and a slider to page through the series. It
 * follows its view model's current index (paging, auto play, sync) by showing that image and
 * asking for its raw file, and reports image sizes, window changes and space taps.
 */
package pacs.app.hhmedic.com.dicom.widget.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.Observable;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.widget.HHDicomParamView;
import pacs.app.hhmedic.com.dicom.widget.HHDicomView;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomWindowViewModel;

/**
 * Acts both as the window the manager drives and as the observer of its own HHDicomView, which
 * reports image sizes, window changes and space taps back here. Most calls are ignored until
 * setViewModel has run. setViewModel is also what registers the callbacks that lead into onIndex,
 * so onIndex never runs without a view model.
 */
public class HHDicomWindowView extends FrameLayout implements HHDicomWindowViewListener, HHDicomView.DicomImageObserver {
    private final HHDicomView dicomView;
    private final HHDicomParamView paramView;
    private final TextView indexLabel;
    private final SeekBar seekBar;
    /**
     * Both property callbacks post their work onto this main-thread handler, so the views are
     * touched on the UI thread whatever thread sets the view model's fields.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Null until setViewModel. drawPoint and getDicomImage still work without it.
     */
    private HHDicomWindowViewModel viewModel;
    private Observer observer;

    /**
     * Captures the model bound when the change fires; the posted step runs only if that model is
     * still bound, so an index change queued just before setViewModel swapped models is dropped
     * rather than applied to the new one.
     */
    private final Observable.OnPropertyChangedCallback indexCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            HHDicomWindowViewModel vm = viewModel;
            main.post(() -> {
                if (vm == viewModel) onIndex(vm.currentIndex.get());
            });
        }
    };
    /**
     * No model check here: showLabel reads whichever model is bound when the post runs, so after a
     * swap it shows the new model's text.
     */
    private final Observable.OnPropertyChangedCallback labelCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            main.post(() -> showLabel());
        }
    };

    public HHDicomWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.hh_dicom_window_view, this);
        dicomView = findViewById(R.id.dicom_view);
        paramView = findViewById(R.id.param_view);
        indexLabel = findViewById(R.id.window_index);
        seekBar = findViewById(R.id.window_seek);
        // Routes onImageSize, onChangeWW and onSpace from the image layer to this view.
        dicomView.imageObserver = this;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                // Only user drags write the index; the setProgress calls in onIndex and
                // setViewModel arrive with fromUser false, so they never loop back into
                // currentIndex.
                if (fromUser && viewModel != null) viewModel.currentIndex.set(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        });
    }

    private void onIndex(int index) {
        // scroll is asked only when the new index differs from the load index, e.g. load index 3
        // and current index 5 gives scroll(5); when they match, only the file request, slider and
        // observer steps run.
        if (index != viewModel.getLoadIndex()) viewModel.scroll(index);
        viewModel.prepareLoadDicomFile();
        seekBar.setProgress(index);
        // Runs after the view model was moved, so the observer gets the file name of the image
        // just reached.
        if (observer != null) observer.onIndexChanged(this, viewModel.getCurrentFileName());
    }

    private void showLabel() {
        indexLabel.setText(viewModel == null ? "" : String.valueOf(viewModel.indexText.get()));
    }

    @Override
    public void setViewModel(HHDicomWindowViewModel vm) {
        // Detach from the old model first so its later changes no longer drive this view.
        if (viewModel != null) {
            viewModel.currentIndex.removeOnPropertyChangedCallback(indexCallback);
            viewModel.indexText.removeOnPropertyChangedCallback(labelCallback);
        }
        viewModel = vm;
        dicomView.setViewModel(vm.dicomViewModel);
        vm.allParamViewModel.bindCorners();
        paramView.setParamData(vm.allParamViewModel);
        // The slider spans indexes, not counts: 12 files give a max of 11; a null or empty list
        // gives 0.
        seekBar.setMax(vm.fileNames == null ? 0 : Math.max(0, vm.fileNames.size() - 1));
        seekBar.setProgress(vm.getLoadIndex());
        // Callbacks are added only after the slider holds the starting index, so that setup fires
        // nothing.
        vm.currentIndex.addOnPropertyChangedCallback(indexCallback);
        vm.indexText.addOnPropertyChangedCallback(labelCallback);
        showLabel();
        // No index change fires for the starting image, so its file is requested here directly.
        vm.prepareLoadDicomFile();
    }

    @Override
    public HHDicomWindowViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void setWindowVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void clearDraw() {
        if (viewModel != null) dicomView.clearDraw();
    }

    @Override
    public void roi() {
        // Only raises the drawing view model's busy flag; nothing else happens here.
        if (viewModel != null) viewModel.dicomViewModel.busy.set(true);
    }

    @Override
    public void drawPoint(Point imagePoint) {
        dicomView.drawPoint(imagePoint);
    }

    /** The image shown now, or null. */
    public Bitmap getDicomImage() {
        // Reads the inner image view by id; any drawable that is not a BitmapDrawable, or none at
        // all, gives null.
        Drawable d = ((ImageView) findViewById(R.id.dicom_image)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Override
    public void onSpace(Point point) {
        if (observer != null) observer.onSpacePoint(this, point);
    }

    @Override
    public void onImageSize(int w, int h) {
        if (viewModel != null) viewModel.updateImageinfo(w, h);
    }

    @Override
    public void onChangeWW(int ww, int wl) {
        if (viewModel != null) viewModel.updateDicomWW(ww, wl);
    }
}
