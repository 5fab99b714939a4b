/*
 * Holds one holiday record as the API's string fields. It implements Serializable so that it can
 * travel in an Intent Bundle from a list row to the detail screen.
 */
package com.prirator.attendance.Holiday;

import java.io.Serializable;

public class HolidayList implements Serializable {
    /**
     * Every value is kept as the string read from JSON; the adapter expects from_date in
     * yyyy-MM-dd form.
     */
    String id,holiday_name,from_date,to_date,number_of_days,years,type;

    public HolidayList(String id,String holiday_name,String from_date,String to_date,String number_of_days,String years,String type){
        this.id=id;
        this.holiday_name=holiday_name;
        this.from_date=from_date;
        this.to_date=to_date;
        this.number_of_days=number_of_days;
        this.years=years;
        this.type=type;


    }


    public String getHoliday_name() {
        return holiday_name;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getNumber_of_days() {
        return number_of_days;
    }

    public String getYears() {
        return years;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
