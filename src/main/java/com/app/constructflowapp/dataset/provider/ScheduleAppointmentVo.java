package com.app.constructflowapp.dataset.provider;

import com.app.constructflowapp.dataset.seeker.BookingVo;
import com.app.constructflowapp.dataset.seeker.ServiceVo;

import java.util.ArrayList;

/**
 * The appointment a service request is for: the BookingVo values plus its services.
 */
public class ScheduleAppointmentVo extends BookingVo {
    private ArrayList<ServiceVo> service_info;

    public void setService_info(ArrayList<ServiceVo> service_info) {
        this.service_info = service_info;
    }
}
