/*
 * Home screen that recomputes each stored experience's length from its dates, writes the results
 * back, and shows the stored total plus a pie chart of months per company. loadExperienceData runs
 * in onCreate, onRestart and onResume, and ends by assigning pieChart and calling setupPieChart,
 * which needs that field. Both methods split ExperienceDbHelper's list by newline, then each
 * record by the Delimiter string: id, company, start date, end date, then days, months and years.
 * A second back press within 3.5 seconds goes to the home screen.
 */
package com.zalravan.nishchay.job_experience_calculator;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    //Variables for display
    Toolbar toolbar;
    TextInputEditText totalExperienceEditText;
    TextInputLayout totalExperienceLayout;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    NavigationView navigationView;
    PieChart pieChart;
    //Store intent in this variable
    Intent lastIntent;
    //BackPressCount variable stores number if time back key is pressed while the warning shows
    private int backPressCount=0;
    /**
     * Back closes an open drawer first. Otherwise the first press shows a warning and sets
     * backPressCount to 1. A press within the next 3500 ms starts the home intent, which moves the
     * app to the background without finishing this activity.
     */
    @Override
    public void onBackPressed() {
        logEvent("onBackPressed");
        //onBackPressed give presence to drawer
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else{
            //Close the app if back pressed once earlier
            if(backPressCount>=1){
                Intent closeApp = new Intent(Intent.ACTION_MAIN);
                closeApp.addCategory(Intent.CATEGORY_HOME);
                closeApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(closeApp);
            }
            else{//Show message and increase value of variable
                Toast.makeText(this, "Press back once again to close the application", Toast.LENGTH_LONG).show();
                backPressCount++;
                // The reset is posted on the drawer view, so it runs on the UI thread after 3.5 s.
                // A press after that shows the warning again instead of leaving.
                drawerLayout.postDelayed(() -> backPressCount = 0, 3500);
            }
        }
    }

    /**
     * Builds one pie slice per record, sized in whole months, so each slice shows that job's share
     * of all months.
     */
    private void setupPieChart(){
        //Open database and get data
        ExperienceDbHelper newDatabase=new ExperienceDbHelper(this);
        String experienceDetails=newDatabase.getExperienceList();
        // getExperienceList returns exactly the NoExpFound text when there are no records. Records
        // are parsed only when the text is not that marker.
        String[] experienceList=experienceDetails.split("\n");
        List<PieEntry> pieEntries = new ArrayList<>();

        //Check if data is present or not
        if(experienceDetails.equals(getResources().getString(R.string.NoExpFound))){
            pieChart.setFocusable(false);
            pieChart.setNoDataText(getString(R.string.NoExpFound));
            pieChart.clear();
        }
        else{//Use data to store values in list of pie charts
            for(String records:experienceList){
                String[] singleRecord=records.split(getResources().getString(R.string.Delimiter));
                // Field 5 plus field 6 times 12: 1 year and 3 months gives 15.
                int totalMonthCalc=Integer.parseInt(singleRecord[5])+ Integer.parseInt(singleRecord[6])*12;//Convert years to months
                // A job shorter than a month, such as 0 Y 0 M 12 D, would get a zero slice, so it
                // counts as 1 month. A record whose counts are all 0 still gets 0.
                if(totalMonthCalc==0 && Integer.parseInt(singleRecord[4])>0){//Normalize the months
                    totalMonthCalc++;
                }
                // The company name, field 1, becomes the slice label, drawn outside the slice.
                pieEntries.add(new PieEntry(totalMonthCalc, singleRecord[1]));
            }
        }
        PieDataSet dataSet=new PieDataSet(pieEntries,"");
        PieData data=new PieData(dataSet);
        // These are color resource ids, resolved against this context by setColors. With more than
        // five slices the colors repeat.
        int[] PIECHART_COLORS={R.color.colorSecondary,R.color.colorPrimaryLight,R.color.colorMaterialGreen,R.color.colorDeepPurple,R.color.colorSomething};
        dataSet.setColors(PIECHART_COLORS,this);
        pieChart.setData(data);

        //Pie chart specifics
        data.setValueTextColor(Color.BLACK);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(false);
        // With percent values switched on, slices of 12 and 36 months show 25 % and 75 %.
        data.setValueFormatter(new PercentFormatter());
        dataSet.setSliceSpace(1f);
        dataSet.setValueLinePart1Length(0.8f);
        dataSet.setValueLinePart2Length(0.2f);
        dataSet.setSelectionShift(2f);
        dataSet.setValueLineVariableLength(true);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieChart.setExtraLeftOffset(30f);
        pieChart.setExtraRightOffset(30f);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        // Makes the chart recompute and redraw after its data was replaced and restyled.
        pieChart.notifyDataSetChanged();
        pieChart.invalidate();

        //Chart specifics
        pieChart.setTouchEnabled(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setUsePercentValues(true);//Toggle percentage
        pieChart.getDescription().setEnabled(false);//Disable description
        pieChart.setTransparentCircleRadius(25f);
        pieChart.setHoleRadius(15f);
        pieChart.animateXY(1000, 1000);
    }

    /**
     * For each record, turns the stored start and end dates into years, months and days, then
     * saves them through repairExperience with the company name in upper case. Every load writes
     * these back. The total is parsed from getTotalExperience, which is read before the loop, so
     * it shows the counts stored before this pass.
     */
    private void loadExperienceData() {
        //Start database, get data, add data to views
        ExperienceDbHelper newDatabase=new ExperienceDbHelper(this);
        String experienceList=newDatabase.getExperienceList();
        String[] individualExperience=experienceList.split("\n");
        String totalExperienceData=newDatabase.getTotalExperience();
        // With no records the field shows a prompt and no dates are parsed.
        if(experienceList.equals(getResources().getString(R.string.NoExpFound))){
            totalExperienceEditText.setText("Add an experience");
        }
        else{
            for(String experiences:individualExperience){
                String[] singleExperience=experiences.split(getResources().getString(R.string.Delimiter));

                //Store data
                String id=singleExperience[0];
                String companyName=singleExperience[1];
                String startDate=singleExperience[2];
                String endDate=singleExperience[3];

                //Parse data
                int startDay=Integer.parseInt(startDate.substring(0,2))+1;//Adjusting for day calculation
                // Dates are read by position: a two-digit day in characters 0–1, a two-digit month
                // in 3–4 and the year from character 6 on, so the date format must keep that
                // layout. Both day values get +1, which cancels out in endDay - startDay. Months
                // become 0-based for the tables below and for GregorianCalendar.
                int startMonth=Integer.parseInt(startDate.substring(3,5))-1;//Adjusting index value for array
                int startYear=Integer.parseInt(startDate.substring(6));

                int endDay,endMonth,endYear;
                // An end date of NA marks an ongoing job. It is measured up to today, formatted
                // and sliced the same way.
                if(singleExperience[3].equals("NA")){//Current Company
                    Calendar calendar=Calendar.getInstance();
                    String myFormat = getResources().getString(R.string.myDateFormat);
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                    String todayDate=sdf.format(calendar.getTime());
                    endDay=Integer.parseInt(todayDate.substring(0,2))+1;//Adjusting for day calculation
                    endMonth=Integer.parseInt(todayDate.substring(3,5))-1;//Adjusting index value for array
                    endYear=Integer.parseInt(todayDate.substring(6));
                }
                else{//Past company
                    endDay=Integer.parseInt(endDate.substring(0,2))+1;//Adjusting for day calculation
                    endMonth=Integer.parseInt(endDate.substring(3,5))-1;//Adjusting index value for array
                    endYear=Integer.parseInt(endDate.substring(6));
                }

                //Calculations
                int daysInMonth=0;
                // prevDay will hold the length of the start month and daysInMonth the length of
                // the end month. Both use the Gregorian leap rule, so February has 29 days in 2024
                // and 2000 but 28 in 2100.
                int prevDay=0;
                //Find the current month
                if(endMonth==0 || endMonth==2 || endMonth==4 || endMonth==6 || endMonth==7 || endMonth==9 || endMonth==11 ){
                    daysInMonth=31;
                }
                if(endMonth==3 || endMonth==5 || endMonth==8 || endMonth==10){
                    daysInMonth=30;
                }
                if(endMonth==1 && (endYear%4==0 && endYear%100!=0 || endYear%400==0)){
                    daysInMonth=29;
                }
                if(endMonth==1 && (endYear%4!=0 || endYear%100==0 && endYear%400!=0)){
                    daysInMonth=28;
                }
                //Find the start month
                if(startMonth==0 || startMonth==2 || startMonth==4 || startMonth==6 || startMonth==7 || startMonth==9 || startMonth==11 ){
                    prevDay=31;
                }
                if(startMonth==3 || startMonth==5 || startMonth==8 || startMonth==10){
                    prevDay=30;
                }
                if(startMonth==1 && (startYear%4==0 && startYear%100!=0 || startYear%400==0)){
                    prevDay=29;
                }
                if(startMonth==1 && (startYear%4!=0 || startYear%100==0 && startYear%400!=0)){
                    prevDay=28;
                }
                //More calculations
                int prevDayCount=prevDay-startDay+1;
                // If the end day is before the start day, one month is borrowed as the length of
                // the month before the end month, or the start day if that is longer. For example,
                // 20 Jan to 10 Mar 2020 gives endDay 11 + 29 = 40, days 19, endMonth 1, months 1.
                if(endDay-startDay<0){
                    endMonth--;
                    endDay=endDay+Math.max(new GregorianCalendar(endYear,endMonth,1).getActualMaximum(Calendar.DAY_OF_MONTH),startDay-1);
                }
                int days=endDay-startDay;
                // Borrowing a year: Nov 2019 to Feb 2020 gives endMonth 1 + 12 = 13 and endYear
                // 2019, so 3 months and 0 years.
                if(endMonth-startMonth<0){
                    endYear--;
                    endMonth=endMonth+12;
                }
                int months=endMonth-startMonth;
                int years=endYear-startYear;

                //Normalizing values
                if(days==daysInMonth){
                    // Leftover days equal to the end month's length, taken before any borrow,
                    // become one more month, and 12 months carry into a year. For 31 Jan to 30 Apr
                    // 2021 the borrow gives 62 - 32 = 30 days. April has 30, so the result is 3
                    // months and 0 days.
                    days=0;
                    months++;
                    if(months==12){
                        months=0;
                        years++;
                    }
                }
                // prevDayCount is the number of days left in the start month after the start day,
                // 11 for a 20 Jan start. When the reduced endDay equals daysInMonth, as when the
                // end date is the last day of its month and no day was borrowed, days becomes that
                // remainder. So 20 Jan to 31 Mar 2021 gives endDay 31 and days 11.
                if(prevDayCount!=prevDay){
                    endDay--;
                    if(endDay==daysInMonth){
                        days=prevDayCount;
                    }
                }

                //Place the values in DB
                newDatabase.repairExperience(id,companyName.toUpperCase(),days,months,years);
            }
            //Get total experience and place it on the view
            //Store data in separate variables
            String[] data=totalExperienceData.split(getResources().getString(R.string.Delimiter));
            // The total's fields come in the order days, months, years.
            int days=Integer.parseInt(data[0]);
            int months=Integer.parseInt(data[1]);
            int years=Integer.parseInt(data[2]);

            // days/31 and months/12 are integer divisions done before Math.round. So 70 days carry
            // 2 months and leave 8, and 14 months carry 1 year and leave 2.
            months=months+(Math.round(days/31));//Assuming 31 days every month
            days=days%31;//Assuming 31 days every month
            years=years+(Math.round(months/12));
            months=months%12;

            totalExperienceEditText.setText(String.format("\n%s Y / %s M / %s D", String.valueOf(years),String.valueOf(months),String.valueOf(days)));
        }
        //Load data to the pie chart
        pieChart=findViewById(R.id.pieChartTotalExperiences);
        // pieChart is looked up on the line above on every load; setupPieChart reads that field.
        setupPieChart();
    }//LoadExperienceData ends

    public void addExpButtonOnClick(View view) {
        Intent addExpActivityIntent=new Intent(MainActivity.this,AddXPActivity.class);
        startActivity(addExpActivityIntent);
        logEvent("EXIT: addExpButtonOnClick");
    }

    //Create options menu on app bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.menu_appbar,menu);

        return true;
    }

    /**
     * Data loads here and again in onResume, which follows onCreate, so the first display runs the
     * recompute-and-save pass twice. Returning from another screen runs onRestart and then
     * onResume, again twice.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        logEvent("onCreate: Started");

        //Initialize and set toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Initialize views
        totalExperienceEditText= findViewById(R.id.mainTotalExpTextView);
        totalExperienceLayout= findViewById(R.id.mainTotalExpTextLayout);
        drawerLayout=findViewById(R.id.drawerLayout);
        // The toggle links the toolbar's navigation icon to the drawer. syncState sets the icon to
        // match the drawer's current state.
        drawerToggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.nav_drawer_open,R.string.nav_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView=findViewById(R.id.navigationView);
        // Each selection first closes the drawer, then opens the matching screen. Screen intents
        // are kept in lastIntent.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            Snackbar snackbar;
            TextView snackTextView;
            drawerLayout.closeDrawers();
            switch (menuItem.getItemId()){
                case R.id.nav_home:
                    drawerLayout.closeDrawer(GravityCompat.START);
                    break;
                case R.id.nav_show_stats:
                    lastIntent=new Intent(getApplicationContext(),StatsActivity.class);
                    startActivity(lastIntent);
                    break;
                case R.id.nav_add_exp:
                    lastIntent=new Intent(getApplicationContext(),AddXPActivity.class);
                    startActivity(lastIntent);
                    break;
                case R.id.nav_exp_list:
                    lastIntent=new Intent(getApplicationContext(),ExpListActivity.class);
                    startActivity(lastIntent);
                    break;
                case R.id.nav_about:
                    lastIntent=new Intent(getApplicationContext(),AboutActivity.class);
                    startActivity(lastIntent);
                    break;
                case R.id.nav_share:
                    try {
                        Intent shareApp = new Intent(android.content.Intent.ACTION_SEND);
                        shareApp.setType("text/plain");
                        shareApp.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        // The store listing address is built from the package name. getPackageInfo
                        // throws if the name is not found, and that lands in the catch below, as
                        // does any failure to start the chooser.
                        String url="https://play.google.com/store/apps/details?id=" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;
                        String shareBody = "\nLet me recommend you this application\n\n"+url+"\n";
                        shareApp.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(shareApp, "Choose one"));
                    }
                    catch (Exception e){
                        snackbar=Snackbar.make(navigationView,"Unable to share",Snackbar.LENGTH_LONG);
                        snackTextView=snackbar.getView().findViewById(R.id.snackbar_text);
                        // Text alignment is available only from API 17. Older versions center the
                        // snackbar text with gravity instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            snackTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        } else {
                            snackTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                        snackbar.show();
                    }
                    break;
                case R.id.nav_stars:
                    try {
                        // Opening the market: address throws when no installed app handles it. The
                        // catch shows a snackbar instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                    } catch (Exception e){
                        snackbar=Snackbar.make(navigationView,"Unable to open play store",Snackbar.LENGTH_LONG);
                        snackTextView=snackbar.getView().findViewById(R.id.snackbar_text);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            snackTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        } else {
                            snackTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                        snackbar.show();
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
        // Marks Home as selected. onPostResume repeats this so Home is highlighted again after
        // returning from another screen.
        navigationView.setCheckedItem(R.id.nav_home);

        //Recall total experience
        loadExperienceData();
    }

    //Perform actions when options on app bar is clicked
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intentChoice1;

        // Only these three ids start a screen. Any other item is left to the superclass.
        switch(item.getItemId()){
            case R.id.appbar_add_exp:
                intentChoice1=new Intent(this,AddXPActivity.class);
                break;
            case R.id.appbar_exp_list:
                intentChoice1=new Intent(this,ExpListActivity.class);
                break;
            case R.id.appbar_show_stats:
                intentChoice1=new Intent(this,StatsActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intentChoice1);

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        logEvent("onPause");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        navigationView.setCheckedItem(R.id.nav_home);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadExperienceData();
        logEvent("onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Get data
        loadExperienceData();
        logEvent("onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logEvent("onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        logEvent("OnStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        logEvent("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logEvent("onDestroy");
    }

    private void logEvent(String event){
    }
}
