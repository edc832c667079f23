package com.nbsp.materialfilepicker;

import android.app.Activity;

// SKELETON
public class MaterialFilePicker {
    public MaterialFilePicker withActivity(Activity a) { return this; }
    public MaterialFilePicker withRequestCode(int r) { return this; }
    public void start() {}
}
