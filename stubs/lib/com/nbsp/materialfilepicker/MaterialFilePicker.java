package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

/**
 * Stand-in for the Material File Picker library, which no registry serves: it starts a small
 * picker activity of its own, which answers the request code with RESULT_OK and the String extra
 * "result_file_path" (the chosen file's absolute path).
 */
public class MaterialFilePicker {

    private Activity activity;
    private int requestCode;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
    }
}
