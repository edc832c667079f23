package com.nbsp.materialfilepicker.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Material File Picker's picker screen: lists the files of a folder (external
 * storage at first); tapping a folder opens it, tapping a file returns its path as "result_file_path".
 */
public class FilePickerActivity extends ListActivity {

    public static final String RESULT_FILE_PATH = "result_file_path";
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        files.clear();
        List<String> names = new ArrayList<>();
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                files.add(f);
                names.add(f.getName());
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File chosen = files.get(position);
        if (chosen.isDirectory()) {
            show(chosen);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, chosen.getAbsolutePath()));
            finish();
        }
    }
}
