package com.app.constructflowapp.listner;

/**
 * Reports the picked time slots of a date: time is the comma-separated list of slot ids.
 */
public interface Timeslotlistner {
    void timedata(String time, String date);
}
