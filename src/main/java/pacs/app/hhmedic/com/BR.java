/*
 * Stands in for the BR class that the data-binding compiler would generate (there is none here):
 * ids of the bindable variables, passed to ViewDataBinding.setVariable and notifyPropertyChanged.
 * HHUploadImageAdapter passes viewModel for its item's view model.
 */
package pacs.app.hhmedic.com;

public class BR {
    public static final int _all = 0;
    public static final int headerModel = 1;
    public static final int model = 2;
    public static final int textViewModel = 3;
    public static final int viewModel = 13;
}
