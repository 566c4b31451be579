/*
 * Loads a study for the native viewer and turns its series into window view models: image file
 * names, default window, size, corner texts, spatial info and localizer name, with the raw-file
 * preview on (or, for a DSA series, the video). Also loads a series' localizer lines.
 */
package pacs.app.hhmedic.com.dicom.datacontroller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;
import app.galmenix.com.hhsdk.net.HHRequestType;
import app.galmenix.com.hhsdk.net.HHUrl;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.dicom.model.HHDicomDetailModel;
import pacs.app.hhmedic.com.dicom.model.HHDicomLocalizerModel;
import pacs.app.hhmedic.com.dicom.model.HHDicomSeriesModel;
import pacs.app.hhmedic.com.dicom.model.HHDicomStudyModel;
import pacs.app.hhmedic.com.dicom.request.HHDicomRequestParam;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomWindowViewModel;

/**
 * Calls go in order: requestDetail, then bindData once the result is in mData, then the
 * window-model and DSA methods, which index studies directly and so need a loaded study with a
 * series list, or they throw.
 */
public class HHDetailDataController extends HHDataController<HHDicomDetailModel> {
    /**
     * May be null; the request then carries neither id.
     */
    private final HHDicomRequestParam param;
    /** Whether the DSA player, rather than the image windows, is on screen. */
    public boolean showDsa;
    /**
     * Localizer lines of the current series, replaced by requestLocalizers on success; null before
     * the first success.
     */
    public ArrayList<HHDicomLocalizerModel> mLocalizerDatas;
    /**
     * Empty until bindData takes the loaded list; getStudyViewModel returns this same list, not a
     * copy.
     */
    private ArrayList<HHDicomStudyModel> studies = new ArrayList<>();
    /** The series last turned into a window model; its localizer lines are the ones loaded. */
    private String currentSeriesId;

    public HHDetailDataController(Context context, HHDicomRequestParam param) {
        super(context);
        this.param = param;
    }

    public void requestDetail(HHDataControllerListener listener) {
        ImmutableMap.Builder<String, Object> b = ImmutableMap.builder();
        // Each id is sent only when non-empty, so a param with both blank sends no query values.
        if (param != null && !TextUtils.isEmpty(param.studyId)) b.put("studyId", param.studyId);
        if (param != null && !TextUtils.isEmpty(param.orderId)) b.put("orderId", param.orderId);
        // The response is parsed as HHModel wrapping HHDicomDetailModel from the dicom server;
        // bindData must run after it to pick up the studies.
        request(new HHConsRequestConfig("/service/dicomdetail", new TypeToken<HHModel<HHDicomDetailModel>>() {
        }.getType(), Request.Method.GET, b.build(), null, HHRequestType.dicom), listener);
    }

    public void bindData() {
        // A missing response or study list becomes an empty list, so getStudyViewModel never
        // returns null.
        studies = mData == null || mData.studies == null ? new ArrayList<>() : mData.studies;
    }

    public ArrayList<HHDicomStudyModel> getStudyViewModel() {
        return studies;
    }

    private HHDicomSeriesModel series(int studyPos, int windowPos) {
        // Assumes the study's series list is non-null and both positions are in range; otherwise
        // it throws.
        return studies.get(studyPos).series.get(windowPos);
    }

    public HHDicomWindowViewModel getDicomWindowViewModel(Context context) {
        // The first series of the first study, so at least one must be loaded.
        return getDicomWindowVMByIndex(0, 0, context);
    }

    public HHDicomWindowViewModel getDicomWindowVMByIndex(int studyPos, int windowPos, Context context) {
        HHDicomStudyModel study = studies.get(studyPos);
        HHDicomSeriesModel s = series(studyPos, windowPos);
        HHDicomWindowViewModel vm = new HHDicomWindowViewModel(context);
        vm.seriesId = s.seriesId;
        vm.seriesNumber = s.seriesNumber;
        // Null file names become an empty list, so the view model always has one.
        vm.fileNames = s.fileNames == null ? new ArrayList<>() : s.fileNames;
        vm.windowWidth = s.ww;
        vm.windowLevel = s.wl;
        vm.imageWidth = s.width;
        vm.imageHeight = s.height;
        vm.localizerName = s.localizerName;
        vm.spaceModels = s.spaceModels;
        // A DSA series gets download on and preview off; any other series gets the reverse.
        vm.downloadEnabled = s.dsa;
        vm.previewEnabled = !s.dsa;
        // Series "abc" gives "dicom_wl_abc", so the key differs for each series.
        vm.dicomViewModel.configKey = "dicom_wl_" + s.seriesId;
        // Reads mData directly, so the detail must be loaded; the patient text is the same for
        // every series.
        vm.allParamViewModel.sharedDetailParam.set(mData.patientInfo);
        // Three lines: study description, study date, series description.
        vm.allParamViewModel.sharedParam.set(study.description + "\n" + study.studyDate + "\n" + s.description);
        // requestLocalizers later sends this id, so it follows the last series built here,
        // whichever window shows it.
        currentSeriesId = s.seriesId;
        // Loading state is set up only for a non-DSA series, the kind that shows images.
        if (!s.dsa) vm.initLoadingViewModel();
        return vm;
    }

    public String getDefaultLoadSid() {
        return series(0, 0).seriesId;
    }

    private static ArrayList<String> absolute(ArrayList<String> urls) {
        ArrayList<String> out = new ArrayList<>();
        if (urls == null) return out;
        // A relative path gets the dicom base URL in front of it; one that already starts with
        // "http", including "https", is kept as it is.
        for (String u : urls) out.add(u.startsWith("http") ? u : HHUrl.getBaseUrl(HHRequestType.dicom) + u);
        return out;
    }

    public ArrayList<String> getAllDsaUrl(int studyPos, int windowPos) {
        return absolute(series(studyPos, windowPos).dsaUrls);
    }

    public ArrayList<String> getAllDsaUrl(String seriesId) {
        // Searches every series of every study and returns the first match; with no match the
        // result is an empty list. Each study needs a non-null series list.
        for (HHDicomStudyModel st : studies)
            for (HHDicomSeriesModel s : st.series)
                if (TextUtils.equals(s.seriesId, seriesId)) return absolute(s.dsaUrls);
        return new ArrayList<>();
    }

    public void requestLocalizers(String name, Activity activity, HHDataControllerListener listener) {
        // sid is the current series, or empty before any window model is built; name is the
        // localizer name.
        HHNetFetch.<ArrayList<HHDicomLocalizerModel>>request(activity, new HHConsRequestConfig("/service/localizer",
                new TypeToken<HHModel<ArrayList<HHDicomLocalizerModel>>>() {
                }.getType(), Request.Method.GET, ImmutableMap.of("sid", currentSeriesId == null ? "" : currentSeriesId, "name", name),
                null, HHRequestType.dicom), data -> {
            // Only a success replaces mLocalizerDatas; on failure the old lines stay and the
            // listener gets the error message.
            mLocalizerDatas = data;
            listener.onResult(true, null);
        }, error -> listener.onResult(false, HHNetErrorHelper.getMessage(error)));
    }

    public boolean haveLocalizerData() {
        return mLocalizerDatas != null && !mLocalizerDatas.isEmpty();
    }
}
