/*
 * Drives the viewer's image windows (the first is the main one, the second shows in multi-window
 * mode): which window gets a chosen series, auto play, ROI, clearing, window presets and the typed
 * window, sync lock (a paged window moves the other to the same place), space mode (a tapped point
 * is found in the other window's nearest image and marked) and the localizer lines that follow the
 * main window's image.
 */
package pacs.app.hhmedic.com.dicom.multiwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.HHDicomWL;
import pacs.app.hhmedic.com.dicom.localizer.HHDicomlocalizersView;
import pacs.app.hhmedic.com.dicom.service.parser.DicomSpaceInfo;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomWindowViewModel;
import pacs.app.hhmedic.com.dicom.widget.window.HHDicomWindowViewListener;

/**
 * windows.get(0) is the main window; the manager observes every window for page changes and space
 * taps, and all four mode flags start off.
 */
public class HHDicomWindowManager implements HHDicomWindowViewListener.Observer {
    public HHDicomlocalizersView localizersView;
    private final List<HHDicomWindowViewListener> windows;
    /**
     * Either multiWindow or localizers counts as the extra view being shown; locked and spaceOn
     * are plain toggles.
     */
    private boolean multiWindow, localizers, locked, spaceOn;

    public HHDicomWindowManager(List<HHDicomWindowViewListener> windows) {
        this.windows = windows;
        // Every window reports to this manager; each window after the first starts hidden.
        for (int i = 0; i < windows.size(); i++) {
            windows.get(i).setObserver(this);
            if (i > 0) windows.get(i).setWindowVisible(false);
        }
    }

    private HHDicomWindowViewListener main() {
        return windows.get(0);
    }

    private HHDicomWindowViewModel model() {
        return main().getViewModel();
    }

    private void replace(HHDicomWindowViewListener window, HHDicomWindowViewModel vm) {
        HHDicomWindowViewModel old = window.getViewModel();
        // The old model is destroyed only when no other window still holds it, so a model shared
        // by two windows lives until the last one drops it.
        if (old != null && old != vm && !usedElsewhere(window, old)) old.destory();
        window.setViewModel(vm);
        // A newly placed model takes on space mode if it is on.
        if (spaceOn) vm.spaceModel(true);
    }

    private boolean usedElsewhere(HHDicomWindowViewListener window, HHDicomWindowViewModel vm) {
        for (HHDicomWindowViewListener w : windows) if (w != window && w.getViewModel() == vm) return true;
        return false;
    }

    /** In multi-window mode the second window gets the series, otherwise the main one. */
    public void setDicomWindowModel(HHDicomWindowViewModel vm) {
        // With a single window, the main one gets the series even in multi-window mode.
        replace(multiWindow && windows.size() > 1 ? windows.get(1) : main(), vm);
    }

    public boolean autoPlayClick() {
        // Returns the model's autoPlay result, or false when the main window has no model.
        return model() != null && model().autoPlay();
    }

    public void clearDraw() {
        for (HHDicomWindowViewListener w : windows) w.clearDraw();
    }

    public void clickRoi() {
        main().roi();
    }

    public void updateDicomConfig(HHDicomWL wl) {
        for (HHDicomWindowViewListener w : windows) {
            HHDicomWindowViewModel vm = w.getViewModel();
            if (vm == null) continue;
            // Each model gets its own copy of the window values, so no two windows share one
            // object.
            HHDicomWL one = new HHDicomWL(wl.ww, wl.wl);
            vm.updateDicomConfig(one);
            // Before any raw file is decoded the window cannot be applied locally, so the new
            // values are cached, copied to the model and the current image is requested again.
            if (!vm.dicomViewModel.decoderReady && vm.fileNames != null && !vm.fileNames.isEmpty()) {
                // No raw file decoded yet: the server renders the image at the new window.
                vm.dicomViewModel.cacheConfig(one.ww, one.wl);
                vm.windowWidth = one.ww;
                vm.windowLevel = one.wl;
                // Reloading the current index fetches the image rendered at the new window.
                vm.scroll(vm.getLoadIndex());
            }
        }
    }

    public void editWC(Activity activity) {
        if (model() == null) return;
        HHDicomWL now = model().getCurrentDicomConfig();
        // Two signed-number fields filled with the main window's current ww and wl, placed side by
        // side at equal weight.
        EditText ww = field(activity, now.ww), wl = field(activity, now.wl);
        LinearLayout box = new LinearLayout(activity);
        box.addView(ww, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(wl, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(activity).setTitle(R.string.dicom_edit_wc_title).setView(box)
                .setPositiveButton(R.string.dicom_ok, (d, which) -> {
                    try {
                        // Width is raised to at least 1, so 0 or -50 becomes 1; level may be any
                        // integer. Unparseable text, such as an empty field or a lone "-", is
                        // ignored and nothing changes.
                        updateDicomConfig(new HHDicomWL(Math.max(1, Integer.parseInt(ww.getText().toString().trim())),
                                Integer.parseInt(wl.getText().toString().trim())));
                    } catch (NumberFormatException ignored) {
                    }
                }).show();
    }

    private static EditText field(Activity activity, int value) {
        EditText e = new EditText(activity);
        e.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        e.setText(String.valueOf(value));
        return e;
    }

    public boolean lock() {
        // Each call flips the lock and returns its new state.
        locked = !locked;
        return locked;
    }

    public boolean space() {
        spaceOn = !spaceOn;
        // Applies to every window that has a model; replace keeps later models in step.
        for (HHDicomWindowViewListener w : windows) if (w.getViewModel() != null) w.getViewModel().spaceModel(spaceOn);
        return spaceOn;
    }

    public boolean haveSpaceInfo() {
        return model() != null && model().spaceModels != null && !model().spaceModels.isEmpty();
    }

    public boolean multiWindowClick() {
        // If either mode is on, both are turned off and the extra windows hidden; otherwise
        // multi-window mode turns on.
        if (multiWindow || localizers) {
            multiWindow = localizers = false;
            for (int i = 1; i < windows.size(); i++) windows.get(i).setWindowVisible(false);
            return false;
        }
        multiWindow = true;
        if (windows.size() > 1) {
            HHDicomWindowViewListener second = windows.get(1);
            // The second window is filled only when empty, with a clone of the main model carrying
            // its preview setting; a model it already has is kept.
            if (second.getViewModel() == null && model() != null) {
                HHDicomWindowViewModel clone = model().cloneSelf();
                clone.previewEnabled = model().previewEnabled;
                replace(second, clone);
            }
            second.setWindowVisible(true);
        }
        return true;
    }

    public boolean isShowMultiWindow() {
        return multiWindow || localizers;
    }

    public boolean localizersClick() {
        localizers = !localizers;
        // Turning localizers off hides the view; turning them on does not show it here.
        if (!localizers && localizersView != null) localizersView.setVisibility(View.GONE);
        return localizers;
    }

    public String getLocalizerName() {
        return model() == null ? null : model().localizerName;
    }

    public String getLocalizerUrl() {
        return model() == null ? null : model().getLocalizerUrl();
    }

    public void autoSyncLocalizer() {
        // Highlights the line of the main window's current image.
        if (localizersView != null && model() != null) localizersView.syncLine(model().getCurrentFileName());
    }

    public void destroy() {
        for (HHDicomWindowViewListener w : windows) if (w.getViewModel() != null) w.getViewModel().destory();
    }

    @Override
    public void onIndexChanged(HHDicomWindowViewListener window, String fileName) {
        // Localizer lines follow only the main window, only while the localizer mode is on and
        // lines are loaded.
        if (localizers && window == main() && localizersView != null && localizersView.canSyncLine())
            localizersView.syncLine(fileName);
        // Paging the other windows needs both the lock and multi-window mode.
        if (!locked || !multiWindow) return;
        HHDicomWindowViewModel from = window.getViewModel();
        for (HHDicomWindowViewListener w : windows) {
            HHDicomWindowViewModel to = w.getViewModel();
            if (w == window || to == null || to.fileNames == null || to.fileNames.isEmpty()) continue;
            // The paged image's pixel (0,0) is taken to patient coordinates, and the other window
            // jumps to its image nearest that point.
            DicomSpaceInfo src = from.getAllSpace() == null ? null : from.getAllSpace().get(fileName);
            String target = src == null ? null : nearest(to, src.toPatient(new Point(0, 0)));
            // Without spatial info the other window takes the same index, capped at its last
            // image, so index 30 into a 20-image series gives 19.
            if (target != null) to.syncProgressByName(target);
            else to.currentIndex.set(Math.min(from.getLoadIndex(), to.fileNames.size() - 1));
        }
    }

    @Override
    public void onSpacePoint(HHDicomWindowViewListener window, Point imagePoint) {
        HHDicomWindowViewModel from = window.getViewModel();
        DicomSpaceInfo src = from.getCurrentSpaceInfo();
        // A tap on an image without spatial info is ignored.
        if (src == null) return;
        double[] pt = src.toPatient(imagePoint);
        for (HHDicomWindowViewListener w : windows) {
            HHDicomWindowViewModel to = w.getViewModel();
            // Windows without spatial info are skipped.
            if (w == window || to == null || to.getAllSpace() == null) continue;
            String name = nearest(to, pt);
            if (name == null) continue;
            to.syncProgressByName(name);
            // The patient point is mapped back into the chosen image's pixels and marked there;
            // assumes space info exists for the name nearest found.
            w.drawPoint(to.getSpaceInfoByName(name).toImage(pt));
        }
    }

    /** The image of vm whose plane is nearest to the patient point pt, or null without spatial info. */
    private static String nearest(HHDicomWindowViewModel vm, double[] pt) {
        Map<String, DicomSpaceInfo> all = vm.getAllSpace();
        if (all == null) return null;
        String best = null;
        // Starting at MAX_VALUE lets the first non-null entry win; a tie keeps the entry met first
        // in map order, and an empty map or only null entries gives null.
        double d = Double.MAX_VALUE;
        for (Map.Entry<String, DicomSpaceInfo> e : all.entrySet()) {
            if (e.getValue() == null) continue;
            // The entry with the smallest distance value is kept.
            double x = e.getValue().distance(pt);
            if (x < d) {
                d = x;
                best = e.getKey();
            }
        }
        return best;
    }
}
