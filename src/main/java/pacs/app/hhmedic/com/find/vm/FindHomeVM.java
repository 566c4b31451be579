/*
 * Loads the module list of one find page (FindHomeConfig) and turns it into rows.
 */
package pacs.app.hhmedic.com.find.vm;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.find.adapter.FindHomeAdapter;
import pacs.app.hhmedic.com.find.data.FindHomeConfig;
import pacs.app.hhmedic.com.find.data.ModuleType;
import pacs.app.hhmedic.com.find.entity.FindItemEntity;

/**
 * mData holds the reply's elements as the parser produced them; items keeps the typed rows made
 * from them.
 */
public class FindHomeVM extends HHDataController<List<Object>> {
    /**
     * Rebuilt on each successful load and copied into every adapter createAdapter makes.
     */
    private final List<FindItemEntity> items = new ArrayList<>();

    public FindHomeVM(Context context) {
        super(context);
    }

    public void loadData(ModuleType type, HHDataControllerListener listener) {
        request(new FindHomeConfig(type.getValue()), (success, msg) -> {
            // On failure items keeps the previous load's rows, and the listener still hears the
            // result.
            if (success) {
                items.clear();
                Gson gson = new Gson();
                if (mData != null) {
                    for (Object o : mData) {
                        // Each element is written to a JSON tree and read back as FindItemEntity,
                        // so Gson fills id, title, content and url by field name, skips unknown
                        // keys and leaves missing ones at their defaults.
                        items.add(gson.fromJson(gson.toJsonTree(o), FindItemEntity.class));
                    }
                }
            }
            // Called after items is filled, so a createAdapter call made from the listener sees
            // the new rows.
            listener.onResult(success, msg);
        });
    }

    public FindHomeAdapter createAdapter(ModuleType type) {
        // The adapter gets its own copy, so a later load clearing items does not change rows
        // already shown.
        return new FindHomeAdapter(new ArrayList<>(items));
    }
}
