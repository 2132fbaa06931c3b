/*
 * Lists every stored experience in a RecyclerView. onCreate opens a writable database through
 * ExperienceDbHelper, hands the cursor from getAllExperiences to an ExperienceAdapter, and
 * attaches a RecyclerTapListener whose ExpItemActionListener gets the same helper. The cursor and
 * database are kept in fields for the life of the screen and are closed in onDestroy.
 */
package com.zalravan.nishchay.job_experience_calculator;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class ExpListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView companyNameTextView, startDateTextView, endDateTextView, totalExperienceTextView;
    CardView listLayout;
    Toolbar toolbar;

    private SQLiteDatabase database;
    private Cursor cursor;

    private void logMessage(String message) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Super is not called; clearing the top finishes this activity and the MainActivity below it,
        // which starts anew.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_list);
        logMessage("onCreate: started");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listLayout = findViewById(R.id.list_layout);
        companyNameTextView = findViewById(R.id.companyNameListTextView);
        startDateTextView = findViewById(R.id.startDateListTextView);
        endDateTextView = findViewById(R.id.endDateListTextView);
        totalExperienceTextView = findViewById(R.id.totalExperienceListTextView);

        // Creating DatabaseHelper
        ExperienceDbHelper experienceDbHelper = new ExperienceDbHelper(this);

        database = experienceDbHelper.getWritableDatabase();

        recyclerView = findViewById(R.id.recyclerView);

        // using a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // specifying an adapter
        cursor = experienceDbHelper.getAllExperiences();
        ExperienceAdapter experienceAdapter = new ExperienceAdapter(this, cursor);

        // adding inter-item decoration and specifying the adapter
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        recyclerView.setAdapter(experienceAdapter);

        // Taps are detected on the recycler itself. The action listener receives this activity and
        // the database helper, so its handling can use both.
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), recyclerView,
                new ExpItemActionListener(this, experienceDbHelper)));
    }

    @Override
    protected void onDestroy() {
        // The list's cursor and the writable handle are released with the screen.
        cursor.close();
        database.close();
        super.onDestroy();
    }
}
