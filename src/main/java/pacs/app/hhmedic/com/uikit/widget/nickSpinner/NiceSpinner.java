/*
 * A drop-down list of texts; attachDataSource fills it, and the chosen row goes to the
 * OnItemSelectedListener set on it.
 */
package pacs.app.hhmedic.com.uikit.widget.nickSpinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

public class NiceSpinner extends AppCompatSpinner {
    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void attachDataSource(List<T> data) {
        ArrayAdapter<T> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
}
