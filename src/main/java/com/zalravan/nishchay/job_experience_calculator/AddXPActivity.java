/*
 * Form screen for adding a work experience or editing one passed in through intent extras.
 * onCreate binds the views, hides the current-company box when the database already holds an open
 * entry, and prefills the form from the extras. The date fields get their picker dialogs through
 * the onClick handlers, and saveExperience validates the fields and inserts or updates through
 * ExperienceDbHelper. An ongoing job is stored with the end date text "NA" instead of a date. The
 * hidden ID field decides between insert and update, and an empty ID means a new entry.
 */
package com.zalravan.nishchay.job_experience_calculator;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.button.MaterialButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddXPActivity extends AppCompatActivity {
    /**
     * expIdEditText holds the ID of the record being edited and stays empty for a new entry, and
     * saveExperience reads it to choose between update and insert.
     */
    EditText expIdEditText, expDetailsEditText, startDateEditText, endDateEditText;
    MaterialButton saveExpButton, cancelExpButton;
    Toolbar toolbar;
    TextInputLayout endDateEditTextLayout;
    CheckBox currentCompanyCheckBox;

    private void logMessage(String message) {
    }

    /**
     * Hides the end-date input while the box is checked, since an ongoing job has no end date, and
     * shows it again when the box is unchecked. saveExperience then stores "NA" whatever the field
     * holds.
     */
    public void currentCompanyCheckBoxOnClick(View currentCompanyCheckBoxView) {

        if (currentCompanyCheckBox.isChecked()) {
            endDateEditTextLayout.setVisibility(LinearLayout.GONE);
        } else {
            endDateEditTextLayout.setVisibility(LinearLayout.VISIBLE);
        }
    }

    /**
     * Does not open a picker itself. It installs a click listener on the end-date field, replacing
     * any earlier one, and that listener opens the dialog on later taps. Each call makes a fresh
     * Calendar that the lambda and the EndDateListener share.
     */
    public void endDateEditTextOnClick(View endDateEditTextView) {

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener endDate = new EndDateListener(this, calendar);

        endDateEditText.setOnClickListener(view -> {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // An existing value seeds the picker. The text is read by position as a two-digit day,
            // a separator, a two-digit month, a separator and the year. The month is lowered by
            // one because Calendar months count from 0, so "12" becomes 11. Empty text falls back
            // to today.
            if (!endDateEditText.getText().toString().isEmpty()) {
                day = Integer.parseInt(endDateEditText.getText().toString().substring(0, 2));
                month = Integer.parseInt(endDateEditText.getText().toString().substring(3, 5)) - 1;
                year = Integer.parseInt(endDateEditText.getText().toString().substring(6));
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(AddXPActivity.this,
                    endDate, year, month, day);
            // Capping the picker at the current time keeps a future end date from being chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });
    }

    public void expDetailsEditTextOnClick(View expEditTextView) {


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent mainActivityIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainActivityIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addxp);
        logMessage("onCreate: Started");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        expIdEditText = findViewById(R.id.expIDEditText);
        expDetailsEditText = findViewById(R.id.expDetailsEditText);
        startDateEditText = findViewById(R.id.startDateEditText);
        currentCompanyCheckBox = findViewById(R.id.currentCompanyCheckBox);
        endDateEditText = findViewById(R.id.endDateEditText);
        endDateEditTextLayout = findViewById(R.id.endDateEditTextLayout);
        saveExpButton = findViewById(R.id.saveExpButton);
        cancelExpButton = findViewById(R.id.cancelExpButton);

        // if there is already an open exp entry then it hides the
// currentCompanyCheckBox
        if (new ExperienceDbHelper(this).getCurrentExperience() != null) {
            currentCompanyCheckBox.setVisibility(View.GONE);
            currentCompanyCheckBox.setEnabled(false);
            currentCompanyCheckBox.setFocusable(false);
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String expID, expDetails, startDate, endDate;
        if (bundle != null) {
            // populate edit text form with selected Experience records data.
            expID = String.valueOf(bundle.getInt("expID"));
            expDetails = intent.getStringExtra("expDetails");
            startDate = intent.getStringExtra("startDate");
            endDate = intent.getStringExtra("endDate");

            expIdEditText.setText(expID);
            expDetailsEditText.setText(expDetails);
            startDateEditText.setText(startDate);

            // "NA" marks the open, ongoing entry. The box is therefore shown and checked again,
            // even if the check above hid it because the entry being edited is itself the open
            // one, and the end-date input is hidden.
            if (endDate.equals("NA")) {
                currentCompanyCheckBox.setVisibility(View.VISIBLE);
                currentCompanyCheckBox.setChecked(true);
                currentCompanyCheckBox.setEnabled(true);
                currentCompanyCheckBox.setFocusable(true);
                endDateEditTextLayout.setVisibility(View.GONE);
            } else {
                endDateEditText.setText(endDate);
            }
        }

        saveExpButton.setOnClickListener(this::saveExperience);
        cancelExpButton.setOnClickListener(view -> {
                    Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent1);
                }
        );
    }

    /**
     * Hides the keyboard, fills a missing end date for an ongoing job and parses both dates with
     * the app's date format. It then takes one of three branches: a warning when any field is
     * empty, a save when the start is strictly before the end, or a date-order warning otherwise,
     * which also covers equal dates.
     */
    public void saveExperience(View saveExpButtonView) {

        // Any exception here is swallowed, which covers getCurrentFocus returning null when no
        // view has focus.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && inputMethodManager != null) {
                View view = this.getCurrentFocus();
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // Keypad not open nothing to do
        }

        ExperienceDbHelper experienceDbHelper = new ExperienceDbHelper(this);

        String format = getResources().getString(R.string.myDateFormat);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        // Both dates default to now, so text that fails to parse leaves a Date in place instead of
        // null. A ParseException on the start text also skips parsing the end text, because both
        // calls share one try. The empty-field check runs before the comparison and rejects the
        // form in that case.
        Date startDate = new Date(), endDate = new Date();

        // For a checked box with no end date, today's date is written into the field so that it
        // parses and passes the empty check. The record itself still gets "NA".
        if (currentCompanyCheckBox.isChecked() && endDateEditText.getText().toString().isEmpty()) {
            final Calendar calendar = Calendar.getInstance();

            // Setting Current Date
            endDateEditText.setText(simpleDateFormat.format(calendar.getTime()));
        }

        try {
            startDate = simpleDateFormat.parse(startDateEditText.getText().toString());
            endDate = simpleDateFormat.parse(endDateEditText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (expDetailsEditText.getText().toString().isEmpty() ||
                startDateEditText.getText().toString().isEmpty() ||
                endDateEditText.getText().toString().isEmpty()) {

            Snackbar snackbar = Snackbar
                    .make(saveExpButtonView, "Please insert required data", Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            snackbar.show();

        } else if (startDate.compareTo(endDate) < 0) {


            // INSERT INTO DATABASE
            ExperienceRecord experienceRecord;
            // An ongoing job's end date is stored as the text "NA", the same marker onCreate
            // checks when the form is opened for editing.
            if (currentCompanyCheckBox.isChecked()) {
                experienceRecord = new ExperienceRecord(expDetailsEditText.getText().toString(),
                        startDateEditText.getText().toString(), "NA", 1, 1, 1);
            } else {
                experienceRecord = new ExperienceRecord(expDetailsEditText.getText().toString(),
                        startDateEditText.getText().toString(), endDateEditText.getText().toString(),
                        1, 1, 1);
            }

            // An empty ID field means nothing was prefilled, so a new row is inserted. Otherwise
            // the row with that ID is updated.
            if (expIdEditText.getText().toString().equals("")) {
                experienceDbHelper.insertExperience(experienceRecord);
            } else {
                experienceDbHelper.updateExperience(expIdEditText.getText().toString(), experienceRecord);
            }
            // Clearing the fields after the write means a second tap on save finds the details
            // empty and only shows the missing-data warning instead of saving again.
            expIdEditText.setText("");
            expDetailsEditText.setText("");
            startDateEditText.setText("");
            endDateEditText.setText("");

            Snackbar snackbar = Snackbar
                    .make(saveExpButtonView, "Experience saved successfully", Snackbar.LENGTH_LONG);

            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            // setTextAlignment exists only from API 17 (JELLY_BEAN_MR1), so older versions centre
            // the snackbar text through gravity instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }

            snackbar.show();

            // After a save the screen moves on to MainActivity. Unlike onBackPressed, this sets no
            // clear-top flag.
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            startActivity(mainActivityIntent);
        } else {
            Snackbar snackbar1 = Snackbar
                    .make(saveExpButtonView, "End Date should be later (more) than Start Date", Snackbar.LENGTH_LONG);

            View snackbar1View = snackbar1.getView();
            TextView textView1 = snackbar1View.findViewById(R.id.snackbar_text);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView1.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                textView1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }

            snackbar1.show();
        }
    }

    /**
     * Works like endDateEditTextOnClick but for the start-date field. The first call only installs
     * the listener, which then parses any existing text the same way to seed a picker backed by a
     * StartDateListener and capped at the current time.
     */
    public void startDateEditTextOnClick(View startDateEditTextView) {

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener startDate = new StartDateListener(this, calendar);

        startDateEditText.setOnClickListener(view -> {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (!startDateEditText.getText().toString().isEmpty()) {
                day = Integer.parseInt(startDateEditText.getText().toString().substring(0, 2));
                month = Integer.parseInt(startDateEditText.getText().toString().substring(3, 5)) - 1;
                year = Integer.parseInt(startDateEditText.getText().toString().substring(6));
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(AddXPActivity.this,
                    startDate, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });
    }
}
