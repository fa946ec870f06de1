/*
 * Holds one service request record as plain fields with getters and setters, linking a seeker, a
 * provider and a scheduled appointment by string ids. It also carries the nested provider,
 * appointment and bid objects themselves. All values, timestamps included, are kept as strings
 * exactly as set, so no parsing or validation happens here.
 */
package com.app.constructflowapp.dataset.provider;

public class ServiceRequestVo {
    private String created_at;

    private String id;

    private String message;

    /**
     * The nested provider object sits beside provider_id, and nothing here keeps the two
     * consistent, so a caller that reads both must set both.
     */
    private ProviderVo provider;

    private String provider_id;

    private ScheduleAppointmentVo schedule_appointment;

    private String schedule_appointment_id;

    private String seeker_id;


    private ServiceBidVo service_bid;

    public ProviderVo getProvider() {
        return provider;
    }

    public void setProvider(ProviderVo provider) {
        this.provider = provider;
    }

    public ServiceBidVo getService_bid() {
        return service_bid;
    }

    public void setService_bid(ServiceBidVo service_bid) {
        this.service_bid = service_bid;
    }

    public String getSeeker_id() {
        return seeker_id;
    }

    public void setSeeker_id(String seeker_id) {
        this.seeker_id = seeker_id;
    }

    public ScheduleAppointmentVo getSchedule_appointment() {
        return schedule_appointment;
    }

    public void setSchedule_appointment(ScheduleAppointmentVo schedule_appointment) {
        this.schedule_appointment = schedule_appointment;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * updated_at is declared below its accessors; field order has no effect in Java, so it behaves
     * like the other fields.
     */
    private String updated_at;

    public String getSchedule_appointment_id() {
        return schedule_appointment_id;
    }

    public void setSchedule_appointment_id(String schedule_appointment_id) {
        this.schedule_appointment_id = schedule_appointment_id;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Builds a one-line debug string; provider and service_bid are left out, so they never appear
     * in output from this method.
     */
    @Override
    public String toString() {
        return "ClassPojo [seeker_id = " + seeker_id + ", schedule_appointment = " + schedule_appointment + ", updated_at = " + updated_at + ", schedule_appointment_id = " + schedule_appointment_id + ", provider_id = " + provider_id + ", created_at = " + created_at + ", id = " + id + ", message = " + message + "]";
    }
}
