/*
 * One series: its image file names in display order, its own window, image size, the file name of
 * its localizer image, its per-image spatial info, and for a DSA series the video URLs.
 */
package pacs.app.hhmedic.com.dicom.model;

import java.util.ArrayList;

public class HHDicomSeriesModel {
    public String seriesId;
    public int seriesNumber;
    public String description;
    public ArrayList<String> fileNames;
    public int ww, wl, width, height;
    public String localizerName;
    public boolean dsa;
    public ArrayList<String> dsaUrls;
    public ArrayList<HHDicomSpaceModel> spaceModels;
}
