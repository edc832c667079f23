package com.drarevel.misrel_mostaabal.Profile.Activity;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written
public class ParentProfile extends AppCompatActivity {
}
