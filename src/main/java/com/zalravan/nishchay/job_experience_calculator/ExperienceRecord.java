/*
 * Plain holder for one experience: its id, company name, start and end dates as strings, and its
 * length split into days, months and years. Values are stored as given, with no checks.
 */
package com.zalravan.nishchay.job_experience_calculator;

//Class to hold experience data
public class ExperienceRecord {
    private int id;
    private String companyName;
    private String startDate;
    private String endDate;
    private int days;
    private int months;
    private int years;

    //Constructor
    public ExperienceRecord(String cn, String sd, String ed, int d, int m, int y) {
        this.companyName=cn;
        this.startDate=sd;
        this.endDate=ed;
        this.days=d;
        this.months=m;
        this.years= y;
    }

    /**
     * Leaves the strings null and the numbers 0 until the setters run. The six-argument
     * constructor also leaves id at 0, so a record standing for a stored row needs setId.
     */
    public ExperienceRecord(){}

    //Setters
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public void setId(int id) {
        this.id = id;
    }

    //Getters
    public int getId() {
        return id;
    }

    public int getYears() {
        return years;
    }

    public int getMonths() {
        return months;
    }

    public int getDays() {
        return days;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }
}
