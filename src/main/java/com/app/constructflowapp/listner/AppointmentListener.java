package com.app.constructflowapp.listner;

/**
 * Row actions of the appointment request list: open the request, or delete it.
 */
public interface AppointmentListener {
    void onSelect(int position);

    void onDelete(int position);
}
