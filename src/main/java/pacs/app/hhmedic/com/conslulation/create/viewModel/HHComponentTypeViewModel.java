/*
 * The form's header component: its title and tip.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

public class HHComponentTypeViewModel {
    public String title;
    public String tips;

    public HHComponentTypeViewModel(String title, String tips) {
        this.title = title;
        this.tips = tips;
    }
}
