/*
 * Turns a date chosen in a DatePickerDialog into text in AddXPActivity's end-date field. onDateSet
 * writes the year, month and day onto the Calendar given at construction, which changes the
 * caller's instance too. updateDateText then formats that Calendar with the app's date pattern.
 */
package com.zalravan.nishchay.job_experience_calculator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class EndDateListener implements DatePickerDialog.OnDateSetListener {

    final Calendar calendar;
    final AddXPActivity activity;

    EndDateListener(final AddXPActivity addXPActivity, final Calendar calendarInstance) {
        this.calendar = calendarInstance;
        this.activity = addXPActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        updateDateText();
    }

    private void updateDateText() {
        // Locale.US keeps the formatted text in the same layout on every device, whatever its
        // language.
        String myFormat = activity.getResources().getString(R.string.myDateFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        activity.endDateEditText.setText(sdf.format(calendar.getTime()));
    }
}
