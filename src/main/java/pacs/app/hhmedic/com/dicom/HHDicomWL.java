/*
 * A display window: width (ww) and level/centre (wl). 0/0 stands for "the series' own window".
 */
package pacs.app.hhmedic.com.dicom;

public class HHDicomWL {
    public int ww;
    public int wl;

    public HHDicomWL(int ww, int wl) {
        this.ww = ww;
        this.wl = wl;
    }

    public boolean isDefault() {
        return ww == 0 && wl == 0;
    }
}
