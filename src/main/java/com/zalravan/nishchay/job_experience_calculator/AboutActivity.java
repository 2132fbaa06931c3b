package com.zalravan.nishchay.job_experience_calculator;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import c.a.a.b_2;
import c.a.a.d;

import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {

    d buildAboutPage() {
        d about = new d();
        String copyRight = String.format(getString(R.string.dev_copy_right), Calendar.getInstance().get(Calendar.YEAR));

        about.a(copyRight);
        about.d(R.color.colorPrimaryText);
        about.c(android.R.color.white);
        about.a(Gravity.CENTER);
        about.a(view -> Toast.makeText(AboutActivity.this, copyRight, Toast.LENGTH_SHORT).show());

        return about;
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so this activity is not finished; MainActivity is started on top of
        // it instead.
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        startActivity(mainActivityIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        k().d(true);

        // If the package lookup fails, only the stack trace is printed and setContentView is never
        // reached, so the screen stays empty.
        try {
            // Flags 0 are enough because only versionName and packageName are read below.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            b_2 aboutBuilder = new b_2(this);
            aboutBuilder.a(false);
            aboutBuilder.a(R.mipmap.web_hi_res_512);
            aboutBuilder.a((CharSequence) "Total Work Experience Calculator\n\nThanks for using the application\nFor any issues, suggestions or comments, please use below contact us link.");

            d version = new d();
            version.a("Version " + pInfo.versionName);
            aboutBuilder.a(version);

            aboutBuilder.b("Connect with us");
            aboutBuilder.c(pInfo.packageName);
            aboutBuilder.a("contact@developer.example");
            aboutBuilder.c(getString(R.string.policy), "Privacy Policy and T&C");

            d specialThanks = new d();
            specialThanks.a("Special thanks to:\n" +
                    "© 2016 Jordan Doe for android-about-page\n" +
                    "© 2018 Casey Roe for MPAndroidChart");
            aboutBuilder.a(specialThanks);

            //Adding custom message about copy right
            aboutBuilder.a(buildAboutPage());

            setContentView(aboutBuilder.a());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean m() {
        finish();
        return true;
    }
}
