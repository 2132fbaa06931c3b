/*
 * Fills the statistics screen once, in onCreate, from ExperienceDbHelper. When the list is the
 * NoExpFound text, the current, longest and shortest cards are hidden. Otherwise the current card
 * is filled only when getCurrentExperience is not null. The longest and shortest cards are filled
 * from getExperienceByType with the keys long and short. Each card shows years, months and days,
 * with the company name as helper text.
 */
package com.zalravan.nishchay.job_experience_calculator;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Shows the current, longest and shortest experience from the database. The
 * OnChartValueSelectedListener callbacks at the bottom do nothing.
 */
public class StatsActivity extends AppCompatActivity implements OnChartValueSelectedListener{
    //Declare views
    Toolbar toolbar;
    TextInputEditText longestExpEditText, shortestExpEditText, currentWorkExpEditText, workAnniversaryEditText;
    TextInputLayout longestExpLayout, shortestExpLayout, currentWorkExpLayout, workAnniversaryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below find nothing until this layout is set.
        setContentView(R.layout.activity_stats);

        //Initialize and set toolbar
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar here. The up arrow enabled next sends its press to
        // onSupportNavigateUp.
        setSupportActionBar(toolbar);

        //Enable back button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialize views
        longestExpEditText= findViewById(R.id.longestExpTextView);
        shortestExpEditText= findViewById(R.id.shortestExpTextView);
        currentWorkExpEditText= findViewById(R.id.currentWorkExpTextView);
        workAnniversaryEditText= findViewById(R.id.workAnniversaryTextView);
        longestExpLayout= findViewById(R.id.longestExpTextLayout);
        shortestExpLayout= findViewById(R.id.shortestExpTextLayout);
        currentWorkExpLayout= findViewById(R.id.currentWorkExpTextLayout);
        workAnniversaryLayout= findViewById(R.id.workAnniversaryTextLayout);

        //Open database
        ExperienceDbHelper newDatabase=new ExperienceDbHelper(this);
        //Check if data is present or not
        if(newDatabase.getExperienceList().equals(getResources().getString(R.string.NoExpFound))){
            //Hide the textviews
            currentWorkExpLayout.setVisibility(View.GONE);
            // With no records none of the stat cards can be filled, so they are hidden.
            longestExpLayout.setVisibility(View.GONE);
            shortestExpLayout.setVisibility(View.GONE);
        }
        else{
            //Find data from database and place it on respective views
            //Current Work Experience
            if(newDatabase.getCurrentExperience()==null){
                // The anniversary card is hidden together with the current card when no record
                // counts as current.
                currentWorkExpLayout.setVisibility(View.GONE);
                workAnniversaryLayout.setVisibility(View.GONE);
            }
            else{
                // The current record is loaded again by type rather than taken from
                // getCurrentExperience, so both calls must agree on which record is current.
                ExperienceRecord currentData=newDatabase.getExperienceByType("current");
                currentWorkExpEditText.setText(String.format("\n%s Y / %s M / %s D", String.valueOf(currentData.getYears()),String.valueOf(currentData.getMonths()),String.valueOf(currentData.getDays())));
                // String.valueOf turns a null company name into the text "null" instead of
                // throwing.
                currentWorkExpLayout.setHelperText(String.valueOf(currentData.getCompanyName()));
            }
            //longestExpEditText
            ExperienceRecord longestData=newDatabase.getExperienceByType("long");
            // Not null-checked: getExperienceByType must return a record for long and short
            // whenever the list is not empty, or this throws NullPointerException.
            longestExpEditText.setText(String.format("\n%s Y / %s M / %s D", String.valueOf(longestData.getYears()),String.valueOf(longestData.getMonths()),String.valueOf(longestData.getDays())));
            longestExpLayout.setHelperText(String.valueOf(longestData.getCompanyName()));
            //ShortestExpTextView
            ExperienceRecord shortestData=newDatabase.getExperienceByType("short");
            shortestExpEditText.setText(String.format("\n%s Y / %s M / %s D", String.valueOf(shortestData.getYears()),String.valueOf(shortestData.getMonths()),String.valueOf(shortestData.getDays())));
            shortestExpLayout.setHelperText(String.valueOf(shortestData.getCompanyName()));
        }
    }

    /**
     * finish() closes this screen and returns to the activity beneath it in the task, just as the
     * back key does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        //Perform 'on back button press' action
        finish();
        return true;
    }

    @Override
    public void onNothingSelected() {
        //No action
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        //No action
    }
}
