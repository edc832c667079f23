/*
 * Shows the homework menu: two cards, one opening TfExams and one opening UploadandDownload_HW,
 * under a toolbar titled with the homework string. The saved language is applied first, and it
 * also picks which arrow the toolbar shows for back navigation. Back navigation starts
 * StudentProfile rather than finishing this screen.
 */
package com.drarevel.misrel_mostaabal.HomeWork.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Profile.Activity.StudentProfile;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;

public class HomeWorkCategory extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbarName;
    private CardView TrueFalseCard, UploadDownloadCard;
    /**
     * Built while the activity's fields are set up, but used only from onCreate on.
     */
    private SharedLang sharedLang = new SharedLang(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout and the toolbar title are loaded after the
        // language is set.
        sharedLang.loadLanguage();
        setContentView(R.layout.activity_home_work_category);

        toolbar = findViewById(R.id.MainToolbar);
        toolbarName = findViewById(R.id.TextToolbar);
        toolbarName.setText(getResources().getString(R.string.homework));

        // Only "en" and "ar" set an icon; any other code leaves the toolbar with no navigation
        // icon, though the click listener below is still attached.
        if (sharedLang.getLangaugeCode().equals("en")) {
            toolbar.setNavigationIcon(R.drawable.left_arrow);
        } else if (sharedLang.getLangaugeCode().equals("ar")) {
            toolbar.setNavigationIcon(R.drawable.right_arrow);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh StudentProfile on top of the stack; this screen is not finished.
                Intent intent = new Intent(HomeWorkCategory.this, StudentProfile.class);
                startActivity(intent);
            }
        });

        TrueFalseCard = findViewById(R.id.TrueFalseCard);
        UploadDownloadCard = findViewById(R.id.UploadDownloadCard);

        TrueFalseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card starts its screen on top of this menu, which stays in the stack.
                startActivity(new Intent(HomeWorkCategory.this, TfExams.class));
            }
        });

        UploadDownloadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeWorkCategory.this, UploadandDownload_HW.class));
            }
        });
    }
}
