/*
 * Binds rows of a database Cursor to card views in a RecyclerView. The item count is the cursor's
 * row count. Each bind moves the cursor to the adapter position and copies the company, the dates
 * and the stored day, month and year counts into the holder's text views. This class only reads
 * the cursor and never closes or replaces it.
 */
package com.zalravan.nishchay.job_experience_calculator;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ExperienceViewHolder> {

    private Context context;
    /**
     * Every bind moves this cursor's position, so other code sharing the cursor must not rely on
     * its current row.
     */
    private Cursor cursor;

    public ExperienceAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    // Number of items in the list
    @Override
    public int getItemCount() {
        logEvent("getItemCount: started");
        return cursor.getCount();
    }

    // Creates a view holder for a card
    @Override
    public ExperienceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        logEvent("onCreateViewHolder: started");
        View view = LayoutInflater.from(context).inflate(R.layout.card_view,parent,false);
        return new ExperienceViewHolder(view);
    }

    // Fills a view holder with the row at the given position
    @Override
    public void onBindViewHolder(ExperienceViewHolder holder, int position) {
        logEvent("onBindViewHolder: started");

        // If the position lies outside the cursor, the holder keeps whatever text it showed
        // before.
        if(!cursor.moveToPosition(position)){
            return;
        }

        // getColumnIndex gives -1 for a missing column, which makes getString fail. The cursor
        // must therefore include expDetails, startDate, endDate, days, months and years.
        String experienceTitle = cursor.getString(cursor.getColumnIndex("expDetails"));
        String startDate = cursor.getString(cursor.getColumnIndex("startDate"));
        String endDate = cursor.getString(cursor.getColumnIndex("endDate"));
        // The counts are stored as text and parsed here. A null or non-numeric value throws
        // NumberFormatException.
        int days=Integer.parseInt(cursor.getString(cursor.getColumnIndex("days")));
        int months=Integer.parseInt(cursor.getString(cursor.getColumnIndex("months")));
        int years=Integer.parseInt(cursor.getString(cursor.getColumnIndex("years")));

        holder.companyName.setText(experienceTitle);
        holder.startDate.setText(startDate);
        holder.endDate.setText(endDate);
        // For 2 years, 3 months and 10 days this shows "2 Y / 3 M / 10 D".
        holder.totalExperience.setText(String.format("%s Y / %s M / %s D", String.valueOf(years),String.valueOf(months),String.valueOf(days)));
    }

    /**
     * Looks up the card's views once per holder, so binding only has to set text.
     */
    public class ExperienceViewHolder extends RecyclerView.ViewHolder{

        CardView cardView;
        TextView companyName;
        TextView startDate;
        TextView endDate;
        TextView totalExperience;

        public ExperienceViewHolder(View itemView) {
            super(itemView);
            logEvent("listViewHolder: started");

            cardView = itemView.findViewById(R.id.list_layout);
            companyName=itemView.findViewById(R.id.companyNameListTextView);
            startDate=itemView.findViewById(R.id.startDateListTextView);
            endDate=itemView.findViewById(R.id.endDateListTextView);
            totalExperience=itemView.findViewById(R.id.totalExperienceListTextView);
        }


    }
    private void logEvent(String message){
    }
}
