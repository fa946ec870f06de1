/*
 * Plain holder for one notification record: eleven String fields, each filled by its setter, with
 * getters for only the message and the creation time. Nothing is parsed or validated.
 */
package com.app.constructflowapp.dataset;

/**
 * One entry of the notification list.
 */
public class NotificationVo {
    /**
     * Every field stays null until its setter runs.
     */
    private String id;

    private String from_user_id;

    private String to_id;

    private String service_id;

    /**
     * Kept as text alongside service_id, and nothing here requires either one to be set.
     */
    private String schedule_appointment_id;

    private String notification_type;

    private String notification_message;

    /**
     * Kept as text rather than a boolean, and it has only a setter.
     */
    private String read_flag;

    private String status;

    /**
     * Returned as the same string it was set with, so any ordering or formatting by time is left
     * to the caller.
     */
    private String created_at;

    private String updated_at;

    public void setId(String id) {
        this.id = id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setSchedule_appointment_id(String schedule_appointment_id) {
        this.schedule_appointment_id = schedule_appointment_id;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getNotification_message() {
        return notification_message;
    }

    public void setNotification_message(String notification_message) {
        this.notification_message = notification_message;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
