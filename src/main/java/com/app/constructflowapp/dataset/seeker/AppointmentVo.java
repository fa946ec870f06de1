package com.app.constructflowapp.dataset.seeker;

/**
 * One of the seeker's appointment requests: the BookingVo values plus the number of bids and the
 * service asked for (none for a repair).
 */
public class AppointmentVo extends BookingVo {
    private String bidCount;

    private ServiceVo service_info;

    public String getBidCount() {
        return bidCount;
    }

    public void setBidCount(String bidCount) {
        this.bidCount = bidCount;
    }

    public ServiceVo getService_info() {
        return service_info;
    }

    public void setService_info(ServiceVo service_info) {
        this.service_info = service_info;
    }
}
