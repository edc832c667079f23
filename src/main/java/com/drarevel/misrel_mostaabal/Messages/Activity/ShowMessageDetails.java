package com.drarevel.misrel_mostaabal.Messages.Activity;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written
public class ShowMessageDetails extends AppCompatActivity {
}
