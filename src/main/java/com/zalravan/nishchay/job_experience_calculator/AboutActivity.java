package com.zalravan.nishchay.job_experience_calculator;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {

    Element buildAboutPage() {
        Element about = new Element();
        String copyRight = String.format(getString(R.string.dev_copy_right), Calendar.getInstance().get(Calendar.YEAR));

        about.setTitle(copyRight);
        about.setIconTint(R.color.colorPrimaryText);
        about.setIconNightTint(android.R.color.white);
        about.setGravity(Gravity.CENTER);
        about.setOnClickListener(view -> Toast.makeText(AboutActivity.this, copyRight, Toast.LENGTH_SHORT).show());

        return about;
    }

    @Override
    public void onBackPressed() {
        // Super is not called; clearing the top finishes this activity and the MainActivity below it,
        // which starts anew.
        Intent mainActivityIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainActivityIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // This lookup of the app's own package supplies both the version line and the store
            // link. All page building sits inside the try, so if the lookup throws, setContentView
            // is not reached and no layout is set.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            AboutPage aboutBuilder = new AboutPage(this);
            aboutBuilder.isRTL(false);
            aboutBuilder.setImage(R.mipmap.web_hi_res_512);
            aboutBuilder.setDescription("Total Work Experience Calculator\n\nThanks for using the application\nFor any issues, suggestions or comments, please use below contact us link.");

            Element version = new Element();
            version.setTitle("Version " + pInfo.versionName);
            aboutBuilder.addItem(version);

            aboutBuilder.addGroup("Connect with us");
            aboutBuilder.addPlayStore(pInfo.packageName);
            aboutBuilder.addEmail("contact@developer.example");
            aboutBuilder.addWebsite(getString(R.string.policy), "Privacy Policy and T&C");

            Element specialThanks = new Element();
            specialThanks.setTitle("Special thanks to:\n" +
                    "© 2016 Jordan Doe for android-about-page\n" +
                    "© 2018 Casey Roe for MPAndroidChart");
            aboutBuilder.addItem(specialThanks);

            //Adding custom message about copy right
            aboutBuilder.addItem(buildAboutPage());

            setContentView(aboutBuilder.create());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
