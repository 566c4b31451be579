/*
 * The expert search (empty keyword refused, history kept in the local database and cleared
 * after a confirm) and its results with the department filter.
 */
package pacs.app.hhmedic.com.expert.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pacs.app.hhmedic.com.TestServer.open;
import static pacs.app.hhmedic.com.TestServer.started;
import static pacs.app.hhmedic.com.TestServer.waitFor;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.db.dao.HHSearchHistoryDao;
import pacs.app.hhmedic.com.expert.ExpertTestBase;

/**
 * Each test opens its screen with TestServer.open and checks either the RecyclerView adapter's row
 * count or the intent that a tap started.
 */
@RunWith(RobolectricTestRunner.class)
public class HHSearchActTest extends ExpertTestBase {

    /**
     * Reads the adapter of the view with id recycler. This is null until the activity has attached
     * one, which is why the results test polls it before counting rows.
     */
    private static RecyclerView.Adapter<?> adapter(android.app.Activity act) {
        return ((RecyclerView) act.findViewById(R.id.recycler)).getAdapter();
    }

    @Test
    public void searchKeepsHistoryRefusesEmptyAndClears() {
        HHSearchAct act = open(HHSearchAct.class, new Intent().putExtra("P_type", "normal"));
        EditText edit = act.findViewById(R.id.edit);
        // Fires the search action while the field is still empty. The activity must show the
        // empty-search toast and start nothing, so peekNextStartedActivity stays null.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(act.getString(R.string.hh_empty_search_text), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(act).peekNextStartedActivity());

        edit.setText("心");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // started returns the intent the search launched. Both the typed keyword and the P_type
        // extra from the opening intent must be passed on to HHSearchResultAct.
        Intent result = started(act);
        assertEquals(HHSearchResultAct.class.getName(), result.getComponent().getClassName());
        assertEquals("心", result.getStringExtra("keyword"));
        assertEquals("normal", result.getStringExtra("P_type"));

        // Reopened with no extras, the screen reads the saved history from the local database.
        // After the one search above, the list counts 2 rows.
        HHSearchAct again = open(HHSearchAct.class, new Intent());
        assertEquals(2, adapter(again).getItemCount());
        // delAlert only shows the confirm dialog. The history is wiped only when its positive
        // button is clicked.
        again.delAlert();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click on the main looper before HHSearchHistoryDao is read,
        // so getAll sees the cleared table.
        ShadowLooper.idleMainLooper();
        assertTrue(new HHSearchHistoryDao(RuntimeEnvironment.getApplication()).getAll().isEmpty());
    }

    @Test
    public void resultsNarrowedToOneDepartment() {
        // The results load asynchronously, so the adapter is awaited before its rows are counted.
        HHSearchResultAct act = open(HHSearchResultAct.class, new Intent().putExtra("keyword", "医院"));
        waitFor(() -> adapter(act) != null);
        // Header, then 8 experts in 4 department sections.
        assertEquals(1 + 8 + 4, adapter(act).getItemCount());
        // Tapping depart opens a popup window. Its list view, found through the application's
        // latest popup, holds the departments to filter by.
        act.findViewById(R.id.depart).performClick();
        ListView list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list);
        // Choosing row 1 reloads the results for one department: 1 header + 2 experts + 1 section
        // = 4 rows. The depart label then shows that department's name.
        list.performItemClick(null, 1, 1);
        waitFor(() -> adapter(act).getItemCount() == 1 + 2 + 1);
        assertEquals("神经内科", ((android.widget.TextView) act.findViewById(R.id.depart)).getText().toString());
    }
}
