/*
 * Tells the doctor that creating a project goes through the business contact; the title names
 * what they wanted to create.
 */
package pacs.app.hhmedic.com.find.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import pacs.app.hhmedic.com.R;

public class BusinessDialog {
    private final Context mContext;
    private String mTitle;

    public BusinessDialog(Context context) {
        mContext = context;
    }

    public BusinessDialog addCreateTitle(String title) {
        mTitle = title;
        return this;
    }

    public AlertDialog buildBusiness() {
        return new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(R.string.hh_find_business_tip)
                .setPositiveButton(R.string.hh_i_known, null)
                .create();
    }
}
