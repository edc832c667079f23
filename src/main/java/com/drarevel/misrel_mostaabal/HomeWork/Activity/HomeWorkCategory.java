package com.drarevel.misrel_mostaabal.HomeWork.Activity;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written
public class HomeWorkCategory extends AppCompatActivity {
}
