/*
 * Handles taps on experience list rows with an alert offering Cancel, Edit and Delete. Edit turns
 * the row position into a database id, loads that record and starts AddXPActivity with its id,
 * company name and dates as extras. Delete opens a second confirmation. On Yes it resolves the id
 * again, deletes the row and, on success, starts MainActivity. Long presses do nothing.
 */
package com.zalravan.nishchay.job_experience_calculator;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class ExpItemActionListener implements RecyclerTapListener.ItemClickListener {

    final ExpListActivity activity;
    final ExperienceDbHelper database;

    ExpItemActionListener(ExpListActivity expListActivity, ExperienceDbHelper experienceDB) {
        this.activity = expListActivity;
        this.database = experienceDB;
    }

    @Override
    public void onItemClick(View view, int position) {
        //Prompt user with forms
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);

        alertBuilder.setTitle("Alert");
        alertBuilder.setMessage("You are about to modify saved data");
        alertBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        alertBuilder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        alertBuilder.setNeutralButton("Edit", (dialog, which) -> {
            // The position becomes an id only when Edit is pressed, so the lookup uses whichever
            // row sits at that position in the database at that moment.
            ExperienceRecord experienceDetails= database.findExperience(database.getIdAtPosition(position));

            //Pass details to AddXPActivity
            Intent editExperience=new Intent(activity.getApplicationContext(),AddXPActivity.class);
            editExperience.putExtra("expID",experienceDetails.getId());
            // The company name travels under the key expDetails, the same name the adapter reads
            // as the company column.
            editExperience.putExtra("expDetails",experienceDetails.getCompanyName());
            editExperience.putExtra("startDate", experienceDetails.getStartDate());
            editExperience.putExtra("endDate",experienceDetails.getEndDate());
            activity.startActivity(editExperience);

        });
        alertBuilder.setPositiveButton("Delete",(dialog,which)->{
            AlertDialog.Builder deleteAlertBuilder;
            deleteAlertBuilder = new AlertDialog.Builder(activity);
            deleteAlertBuilder.setTitle("Confirm");
            deleteAlertBuilder.setMessage("Do you want to delete this experience data?");
            deleteAlertBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            // No closes both the confirmation and the first alert, so the user lands back on the
            // list rather than on the Cancel/Edit/Delete choice.
            deleteAlertBuilder.setNegativeButton("No", (deleteDialog, deleteWhich) -> {
                deleteDialog.cancel();
                dialog.cancel();
            });
            deleteAlertBuilder.setPositiveButton("Yes", (deleteDialog, deleteWhich) -> {
                deleteDialog.cancel();

                //Delete target experience
                long targetExperienceID=database.getIdAtPosition(position);
                // Deletion is tried only for ids below 999999. For larger ids no toast appears and
                // only the first alert is closed.
                if(targetExperienceID < 999999){
                    if(database.deleteExperience(targetExperienceID)){
                        Toast.makeText(activity.getApplicationContext(),"Experience deleted",Toast.LENGTH_SHORT).show();
                        // After a successful delete the app moves to MainActivity, which reloads
                        // its data in onCreate and onResume.
                        Intent refreshIntent=new Intent(activity.getApplicationContext(),MainActivity.class);
                        activity.startActivity(refreshIntent);
                    }
                    else{
                        Toast.makeText(activity.getApplicationContext(),"Can't be deleted",Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.cancel();
            });
            // An exception from show() is logged and the confirmation is not displayed.
            try {
                deleteAlertBuilder.show();
            } catch (Exception e) {
                Log.e("activityListTAGGG", "onClick: AlertBuilder : ", e);
            }
        });

        try {
            alertBuilder.show();
        } catch (Exception e) {
            Log.e("activityListTAGGG", "onClick: AlertBuilder : ", e);
        }
    }

    /**
     * Long presses reach this method and are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
