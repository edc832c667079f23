/*
 * Wraps the platform progress dialog, styled with MyAlertDialogStyle. A caller builds it with a
 * message, then shows and removes it with Show and Hide.
 */
package com.drarevel.misrel_mostaabal.Utils;

import android.content.Context;

import com.drarevel.misrel_mostaabal.R;

public class ProgressDialog {

    private Context mContext;
    private android.app.ProgressDialog progressDialog;

    public ProgressDialog(Context mContext, String msg) {
        this.mContext = mContext;
        // The context must be able to host a window, typically an Activity, because the dialog is
        // built against it.
        progressDialog = new android.app.ProgressDialog(this.mContext, R.style.MyAlertDialogStyle);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage(msg);
    }

    public void Show() {
        progressDialog.show();
    }

    public void Hide() {
        progressDialog.dismiss();
    }
}
