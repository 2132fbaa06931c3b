package com.zalravan.nishchay.job_experience_calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ExperienceDbHelper extends SQLiteOpenHelper class and is a helper class for SQLite General control
 * of database such as instance creation or upgrade. This class also contains methods for all CRUD operation
 * of the SQLite database of this app. Also, it contains methods for finding the type of experience or total experience.
 *
 */

public class ExperienceDbHelper extends SQLiteOpenHelper {

    // SQLiteDatabase reference objects
    private SQLiteDatabase writableDb = null;
    private SQLiteDatabase readableDb = null;

    ExperienceDbHelper(Context context) {
        // Version 2 here is what triggers onUpgrade for databases created as version 1.
        super(context, "jobexpDB.db", null, 2);
        log("ENTER-EXIT: myDBHandler");
    }

    private void log(String message) {
    }

    // Returns the Experience ID of a record at the provided position (rank).
    // The cursor finds the experience ID of the Record needed according to the Date sorting order.
    public long getIdAtPosition(int position) {

        SQLiteDatabase db = getReadableDatabase();

        // The alias turns a dd/mm/yyyy start date into yyyy/mm/dd so text order equals date order,
        // e.g. "05/03/2019" becomes "2019/03/05". This holds only for two-digit day and month. The
        // same ordering is used by getAllExperiences and getExperienceList, so a position in that
        // list maps to the same row here.
        Cursor cursor = db.rawQuery("SELECT expID , " +
                " SUBSTR(startDate,7,4) || '/' || " + // To sort by date
                " SUBSTR(startDate,4,2) || '/' || " +
                " SUBSTR(startDate,1,2) as yyyymmdd_format " +
                " FROM Experiences ORDER BY yyyymmdd_format DESC", null);

        long result = 999999;

        try {
            // A position past the last row makes moveToPosition return false and getLong throw.
            // The catch then returns the initial 999999.
            cursor.moveToPosition(position);
            result = cursor.getLong(cursor.getColumnIndex("expID"));
            cursor.close();
            return result;
        }
        catch (Exception e) {
            log("getID: Exception: " + e);
            cursor.close();
            return result;
        }
    }

    // If an experience stored in the database has 'NA' as endDate,
    // that means the user is currently working there.
    // This method returns that record or returns null if no current experience found
    public ExperienceRecord getCurrentExperience () {

        log("ENTER: checkCurrentHandler");

        ExperienceRecord result = null;
        SQLiteDatabase db = getReadableDatabase();

        // Only the first row with endDate 'NA' is returned, even if several exist.
        Cursor cursor = db.rawQuery("SELECT * FROM Experiences WHERE endDate = 'NA'",null);

        ExperienceRecord record = new ExperienceRecord();
        if (cursor.moveToFirst()){
            cursor.moveToFirst();
            // Indices 0 to 6 follow the column order declared in onCreate; reordering the table
            // breaks every reader like this one.
            record.setId(Integer.parseInt(cursor.getString(0)));
            record.setCompanyName(cursor.getString(1));
            record.setStartDate(cursor.getString(2));
            record.setEndDate(cursor.getString(3));
            record.setDays(Integer.parseInt(cursor.getString(4)));
            record.setMonths(Integer.parseInt(cursor.getString(5)));
            record.setYears(Integer.parseInt(cursor.getString(6)));

            result = record;
        }
        cursor.close();

        log("EXIT WITH RETURN: checkCurrentHandler");
        return result;
    }

    // This method returns data of three types of experiences
    // 1) Current experience
    // 2) Longest experience
    // 3) Shortest experience
    // Method returns an ExperienceRecord containing the above experiences and NULL if none.
    public ExperienceRecord getExperienceByType(String type){

        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * ";

        // Below queries are created dynamically according to the parameter passed
        switch(type){
            case "current":
                query += " FROM Experiences WHERE endDate = 'NA'";
                break;
            case "long":
                // Ties on years are broken by months and then days. "short" uses the same keys
                // ascending.
                query += " FROM Experiences ORDER BY years DESC, months DESC, days DESC  LIMIT 1";
                break;
            case "short":
                query += " FROM Experiences ORDER BY years , months , days LIMIT 1";
                break;
            default:
                query += " FROM Experiences";
        }

        Cursor cursor = db.rawQuery(query, null);

        ExperienceRecord record = new ExperienceRecord();

        try {
            if(cursor.moveToFirst()){
                cursor.moveToFirst();
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setCompanyName(cursor.getString(1));
                record.setStartDate(cursor.getString(2));
                record.setEndDate(cursor.getString(3));
                record.setDays(Integer.parseInt(cursor.getString(4)));
                record.setMonths(Integer.parseInt(cursor.getString(5)));
                record.setYears(Integer.parseInt(cursor.getString(6)));

                cursor.close();
                return record;
            }
            else { cursor.close(); return null; }
        }
        catch(Exception e){
            cursor.close();
            return null;
        }
    }

    // Method for adding a new experience information into the database
    // First a ContentValue object is created, on which record data required is put with labels
    // Then a writable database object is created, and insert operation is called by it.
    public void insertExperience (ExperienceRecord record) {

        log("ENTER: insertHandler");

        // Experience ID is by default (autoincrement), so is not added.
        ContentValues values = new ContentValues();
        values.put("expDetails", record.getCompanyName());
        values.put("startDate", record.getStartDate());
        values.put("endDate", record.getEndDate());
        values.put("days", record.getDays());
        values.put("months",record.getMonths());
        values.put("years",record.getYears());

        SQLiteDatabase db = getWritableDatabase();
        // The row gets the next expID from AUTOINCREMENT. A failed insert is not reported to the
        // caller.
        db.insert("Experiences", // table
                null, //nullColumnHack
                values); // key/value
        db.close(); // closing database

        log("EXIT: insertHandler");
    }

    // Method for deleting an existing experience record, using the experience ID
    // Initially a SELECT query is created to find if experience ID exists or not in the database.
    public boolean deleteExperience(long ID){

        log("ENTER: deleteHandler");

        // ID is a long, so the concatenated query can only contain digits and a sign.
        String query = " Select * FROM Experiences WHERE expID = '" + String.valueOf(ID) + "'";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        ExperienceRecord record = new ExperienceRecord();
        // If such a record exists this block of code deletes the record
        if (cursor.moveToFirst()){
            record.setId(Integer.parseInt(cursor.getString(0)));
            db.delete("Experiences", "expID=?", new String[] {String.valueOf(record.getId())});
            cursor.close();
            db.close();

            log("EXIT WITH RETURN: deleteHandler");
            return true;
        }

        // If such record doesn't exist then code reaches here and returns false to indicate failure.
        cursor.close();
        db.close();

        log("EXIT WITH RETURN: deleteHandler");
        return false;
    }

    // Method for editing an existing experience record, using the experience ID and
    // for finding if experience ID exists or not in the database.
    public boolean updateExperience (String ID, ExperienceRecord record) {

        log("ENTER: updateHandler");

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("expDetails", record.getCompanyName());
        values.put("startDate", record.getStartDate());
        values.put("endDate", record.getEndDate());
        values.put("days", record.getDays());
        values.put("months",record.getMonths());
        values.put("years",record.getYears());

        // This block of code calls the update operation for the database using the experience ID
        // and if that record does not exist, it returns zero to indicate that no record was updated.
        log("EXIT WITH RETURN: updateHandler");
        // True only if at least one row matched ID. A non-numeric ID matches nothing and returns
        // false.
        return(db.update("Experiences",
                values,
                "expID = ?",
                new String[] {ID}) > 0);
    }

    // This method is used to correct only the experience details and time-period of an existing experience ID.
    public boolean repairExperience (String ID, String details, int days, int months, int years) {

        log("ENTER: repairDatabaseHandler");

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("expDetails", details);
        values.put("days", days);
        values.put("months",months);
        values.put("years",years);

        log("EXIT WITH RETURN: repairDatabaseHandler");
        // startDate and endDate are left as stored; only details and the duration columns change.
        return(db.update("Experiences",
                values,
                "expID = ?",
                new String[] {ID}) > 0);
    }

    // This method returns all the values from the database in a cursor, instead of returning a string object.
    public Cursor getAllExperiences() {

        SQLiteDatabase db = getReadableDatabase();

        // The extra yyyymmdd_format column is appended after the seven table columns, so indices 0
        // to 6 stay valid. The caller owns this cursor and must close it.
        Cursor cursor =
                db.rawQuery("SELECT *, " +
                        " SUBSTR(startDate,7,4) || '/' || " +
                        " SUBSTR(startDate,4,2) || '/' || " +
                        " SUBSTR(startDate,1,2) as yyyymmdd_format " +
                        " FROM Experiences ORDER BY yyyymmdd_format DESC", null);

        return cursor;
    }

    // Method to FIND an experience record by experience ID, following the same procedure as update or delete,
    // by firstly creating a SELECT query, calling db.rawQuery on that query,
    // in this cases the SQLiteDatabase object is readable.
    public ExperienceRecord findExperience (long ID) {

        log("ENTER: findHandler");

        String query = " Select * FROM Experiences WHERE expID = '" + String.valueOf(ID) + "'";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        try {
            ExperienceRecord record = new ExperienceRecord();

            // If such a record exists this block of code fetches that record and returns it
            if (cursor.moveToFirst()){
                cursor.moveToFirst();
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setCompanyName(cursor.getString(1));
                record.setStartDate(cursor.getString(2));
                record.setEndDate(cursor.getString(3));
                record.setDays(Integer.parseInt(cursor.getString(4)));
                record.setMonths(Integer.parseInt(cursor.getString(5)));
                record.setYears(Integer.parseInt(cursor.getString(6)));

                cursor.close();
                log("EXIT WITH RETURN: findHandler");
                return record;
            }

            // If such record doesn't exist then code reaches here and returns a null object.
            cursor.close();
            record = null;
            log("EXIT WITH RETURN: findHandler");
            return record;
        }
        catch(Exception e){
            log("findHandler: Exception: " + e);
            cursor.close();
            return null;
        }
    }

    // Method to get all the experience records from SQLite database in a single string.
    public String getExperienceList() {

        log("ENTER: getHandler");

        StringBuilder dbString = new StringBuilder();

        SQLiteDatabase db = getReadableDatabase();
        String query = " SELECT *, " +
                " SUBSTR(startDate,7,4) || '/' || " + // To sort date format by descending order
                " SUBSTR(startDate,4,2) || '/' || " +
                " SUBSTR(startDate,1,2) as yyyymmdd_format " +
                " FROM Experiences ORDER BY yyyymmdd_format DESC";

        Cursor cursor = db.rawQuery(query,null);
        // Each row becomes "id,details,start,end,days,months,years" on its own line, newest start
        // date first.
        while (cursor.moveToNext()) { // for all the records of the table
            // Saving all the column values in each iteration then appending them into a string
            int expID = cursor.getInt(0);
            String expDetails = cursor.getString(1);
            String startDate = cursor.getString(2);
            String endDate = cursor.getString(3);
            int days = cursor.getInt(4);
            int months = cursor.getInt(5);
            int years = cursor.getInt(6);

            dbString.append(String.valueOf(expID)); // Then appending the data of the record fetched to dbString
            dbString.append(",");
            dbString.append(expDetails);
            dbString.append(",");
            dbString.append(startDate);
            dbString.append(",");
            dbString.append(endDate);
            dbString.append(",");
            dbString.append(days);
            dbString.append(",");
            dbString.append(months);
            dbString.append(",");
            dbString.append(years);

            dbString.append(System.getProperty("line.separator")); // Appending a newline so that next record
                                                                   // appears at next line
        }

        cursor.close();
        log("EXIT: getHandler");

        // When no records were found
        if(dbString.length() == 0){
            dbString = new StringBuilder();
            dbString.append("No experience found");
            return dbString.toString();
        } else {
            return dbString.toString();
        }
    }

    // This method is used for returning the total experience in days/months/years from SQLite database
    // It uses a single select query that returns total days, months and years.
    public String getTotalExperience() {

        log("ENTER: getTotalExpHandler");

        StringBuilder dbString = new StringBuilder();

        SQLiteDatabase db = getReadableDatabase();
        // The three sums are not carried into each other, e.g. 20 days plus 15 days gives 35 days,
        // not one month and five days.
        String query = "Select SUM ( days) as days," +
                " SUM ( months) as months," +
                " SUM ( years) as years FROM Experiences";

        Cursor cursor = db.rawQuery(query,null);
        // An aggregate query always returns exactly one row. On an empty table each SUM is NULL
        // and getInt reads it as 0, giving "0,0,0".
        while (cursor.moveToNext()) { // for the row of sums

            dbString.append(String.valueOf(cursor.getInt(0))); // Then appending the data of the record fetched to dbString
            dbString.append(",");
            dbString.append(String.valueOf(cursor.getInt(1)));
            dbString.append(",");
            dbString.append(String.valueOf(cursor.getInt(2)));
        }

        cursor.close();
        log("EXIT: getHandler");

        // When all the sums are zero
        if(dbString.toString().equals("0,0,0")) {
            return "No experience found";
        } else {
            return dbString.toString();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return readableDb == null ? super.getReadableDatabase() : readableDb;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Once onCreate or onUpgrade has stored its database object, that object is returned
        // instead of asking the superclass. This lets helper methods be called from inside those
        // callbacks, where the superclass getter refuses a recursive open.
        // After a write has closed it, the superclass opens the database again.
        return writableDb == null || !writableDb.isOpen() ? super.getWritableDatabase() : writableDb;
    }

    @Override
    public void onCreate (SQLiteDatabase db) {
        writableDb = db;
        log("ENTER: onCreate");
        // This column order defines the cursor indices that every reader in this class depends on.
        String query = "CREATE TABLE Experiences(" + // Main query for database creation
                "expID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "expDetails TEXT NOT NULL," +
                "startDate TEXT NOT NULL," +
                "endDate TEXT NOT NULL," +
                "days INTEGER DEFAULT 0," +
                "months INTEGER DEFAULT 0," +
                "years INTEGER DEFAULT 0" + ")";
        db.execSQL(query); // creating database as there doesn't exists a table named Experiences
        log("EXIT: onCreate");
    }

    // Handles the upgrade paths in case an old version of this database
    // name is already existing in user's phone.
    @Override
    public void onUpgrade (SQLiteDatabase db, int oldDbVersion, int newDbVersion) {

        writableDb = db;
        log("ENTER-EXIT: onUpgrade");
        // No case has a break, so a version 1 database runs the version 1 steps and then falls
        // into case 2. Later upgrade steps added below rely on this fall-through.
        switch(oldDbVersion) {
            case 1:
                {
                    // A version 1 table is rebuilt with the current columns, with days reset to 0
                    log("oldVersion = 1");
                    try {
                        // The rename has to come first so the new table can take the Experiences
                        // name, and the drop has to come last, after the rows are copied.
                        String copyBackup = " ALTER TABLE Experiences RENAME TO Experiences_bkp"; // Renaming old table
                        String query = "CREATE TABLE Experiences(" +  // Creating newer table with all columns needed
                                "expID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                "expDetails TEXT NOT NULL," +
                                "startDate TEXT NOT NULL," +
                                "endDate TEXT NOT NULL," +
                                "days INTEGER DEFAULT 0," +
                                "months INTEGER DEFAULT 0," +
                                "years INTEGER DEFAULT 0" +
                                ")";

                        // Copying the data and adding it into the newer table, with 0 as the days value
                        String copyToNew = " INSERT INTO Experiences(expID,expDetails,startDate,endDate,days,months,years) " +
                                "SELECT expID,expDetails,startDate,endDate,0,months,years FROM Experiences_bkp";
                        String dropBackup = " DROP TABLE Experiences_bkp"; // Dropping the old table after copying

                        db.execSQL(copyBackup);
                        db.execSQL(query);
                        db.execSQL(copyToNew);
                        db.execSQL(dropBackup);
                    } catch(Exception e){
                        // A failure at any step is only logged; onUpgrade still completes and the
                        // new version number is recorded.
                        log("Exception " + e);
                    }
                }
            case 2:
                {
                    // When oldVersion of this database name is 2
                    log("oldVersion = 2");
                }
        }
    }
}
