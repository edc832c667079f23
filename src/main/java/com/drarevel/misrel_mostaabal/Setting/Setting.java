/*
 * Shows a language settings screen whose two radio buttons reflect and change the language code
 * stored through SharedLang. onCreate loads the stored language, inflates the layout, then init
 * finds the views and hands off to assign. assign labels the toolbar, preselects one radio button,
 * and only then registers the change listener in OnClick. Both the toolbar arrow and the back key
 * open a profile screen, chosen from the "type" intent extra.
 */
package com.drarevel.misrel_mostaabal.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Profile.Activity.ParentProfile;
import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;

public class Setting extends AppCompatActivity {

      private Toolbar toolbar ;
      private TextView toolbarName ;

      private RadioGroup Chooselanguage ;
      private RadioButton English ;
      private RadioButton Arabic;

      /**
       * Created in the field initializer with the activity as its argument, so it exists before
       * onCreate runs and before any view is found.
       */
      private SharedLang sharedLang = new SharedLang(this);


     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

        // Runs before setContentView, so whatever language setting it applies is already in place
        // when the layout is inflated.
        sharedLang.loadLanguage();

        setContentView(R.layout.activity_setting);

         init();
    }


    private void init(){

        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);

        Chooselanguage = findViewById(R.id.lanradiogroup);

        English = findViewById(R.id.en);
        Arabic = findViewById(R.id.ar);

        assign();
    }

    private void assign(){

        toolbarName.setText(getResources().getString(R.string.Setting));

        // The arrow direction follows the language: "en" gets the left arrow and "ar" the right
        // one; any other code leaves the navigation icon unset.
        if(sharedLang.getLangaugeCode().equals("en")){
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        }else if(sharedLang.getLangaugeCode().equals("ar")){
            toolbar.setNavigationIcon(R.drawable.right_arrow);

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "type" extra opens StudentProfile, "ProfileParent" opens ParentProfile, and
                // any other value starts nothing.
                if (getIntent().getStringExtra("type") != null) {

                    if (getIntent().getStringExtra("type").equals("ProfileParent")){
                        Intent backtoProfileMole = new Intent(Setting.this, ParentProfile.class);
                        startActivity(backtoProfileMole);
                    }
                }else {
                    Intent backtoProfileMole = new Intent(Setting.this, StudentProfile.class);
                    startActivity(backtoProfileMole);
                }
            }
        });



        // Any code other than "en" checks Arabic, so an unexpected stored value still leaves
        // exactly one button selected.
        if (sharedLang.getLangaugeCode().equals("en")){
            English.setChecked(true);
            Arabic.setChecked(false);

        }else {
            Arabic.setChecked(true);
            English.setChecked(false);

        }

        // Registered after the preselection above, so the setChecked calls made while building the
        // screen do not reach changeLang.
        OnClick();

    }

    private void OnClick(){

        Chooselanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.ar:
                        // Stores the new code first, then sets both buttons explicitly so the pair
                        // stays mutually exclusive.
                        sharedLang.changeLang("ar");

                        Arabic.setChecked(true);
                        English.setChecked(false);
                        break;

                    case R.id.en:

                        sharedLang.changeLang("en");
                        English.setChecked(true);
                        Arabic.setChecked(false);
                        break;
                }
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        // After the default back handling, routes with the same "type" rules as the toolbar arrow.
        super.onBackPressed();

        if (getIntent().getStringExtra("type") != null) {

            if (getIntent().getStringExtra("type").equals("ProfileParent")){
                startActivity(new Intent(this, ParentProfile.class));

            }

        }else {

            startActivity(new Intent(this, StudentProfile.class));

        }

    }

}
