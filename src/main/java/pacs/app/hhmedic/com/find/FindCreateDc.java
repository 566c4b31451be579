/*
 * The kinds of project a doctor can ask to create, listed by CreateAct (hh_find_create_options).
 */
package pacs.app.hhmedic.com.find;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.find.entity.FindItemEntity;

public class FindCreateDc extends HHDataController<List<FindItemEntity>> {
    public final List<FindItemEntity> data = new ArrayList<>();

    public FindCreateDc(Context context) {
        super(context);
        for (String title : context.getResources().getStringArray(R.array.hh_find_create_options)) {
            data.add(new FindItemEntity(title));
        }
        mData = data;
    }
}
