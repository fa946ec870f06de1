/*
 * Plain data holder for one booking: dates and times, status flags, ids, the parties involved and
 * the sub-services booked. Every scalar, including dates, times and statuses, is stored as a
 * String exactly as set. The list and array fields are kept by reference, so getters hand back the
 * same objects the setters received, and changes made through them show up here. toString is the
 * only method with logic beyond field access.
 */
package com.app.constructflowapp.dataset.seeker;

import com.app.constructflowapp.dataset.provider.ProviderVo;
import com.app.constructflowapp.dataset.provider.ServiceBidVo;

import java.util.ArrayList;

public class BookingVo {
    private String date;

    private String services_id;

    private String created_at;

    private String type;

    private String from_time;

    private String updated_at;

    /**
     * Both lists use ProviderVo as their element type, so seeker details and provider details
     * share one shape; either is null until its setter runs.
     */
    private ArrayList<ProviderVo> seeker_info,service_provider_info;

    /**
     * Three separate String fields are declared in one statement; each has its own getter and
     * setter below.
     */
    private String seeker_btn, id, address;

    private String paid_status;

    private String message;

    private String sa_date_time;

    private String sp_btn;

    private String job_status;

    private String user_id;

    private String provider_id;

    /**
     * Bid object for the booking, held by reference and not copied.
     */
    private ServiceBidVo serviceBid;



    private String time;

    private String to_time;

    private String status;

    /**
     * Sub-services attached to the booking, each a ServiceVo; null until set.
     */
    private ArrayList<ServiceVo> subservice_info;

    /**
     * A plain String array, unlike the other collection fields, which are ArrayLists.
     */
    private String[] provider_info;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getServices_id() {
        return services_id;
    }

    public void setServices_id(String services_id) {
        this.services_id = services_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this booking.
     */
    public ArrayList<ProviderVo> getSeeker_info() {
        return seeker_info;
    }

    public void setSeeker_info(ArrayList<ProviderVo> seeker_info) {
        this.seeker_info = seeker_info;
    }

    public ArrayList<ProviderVo> getService_provider_info() {
        return service_provider_info;
    }

    public void setService_provider_info(ArrayList<ProviderVo> service_provider_info) {
        this.service_provider_info = service_provider_info;
    }

    public String getSeeker_btn() {
        return seeker_btn;
    }

    public void setSeeker_btn(String seeker_btn) {
        this.seeker_btn = seeker_btn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPaid_status() {
        return paid_status;
    }

    public void setPaid_status(String paid_status) {
        this.paid_status = paid_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSa_date_time() {
        return sa_date_time;
    }

    public void setSa_date_time(String sa_date_time) {
        this.sa_date_time = sa_date_time;
    }

    public String getSp_btn() {
        return sp_btn;
    }

    public void setSp_btn(String sp_btn) {
        this.sp_btn = sp_btn;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public ServiceBidVo getServiceBid() {
        return serviceBid;
    }

    public void setServiceBid(ServiceBidVo serviceBid) {
        this.serviceBid = serviceBid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ServiceVo> getSubservice_info() {
        return subservice_info;
    }

    /**
     * Keeps the caller's list, so later edits made by the caller are seen here.
     */
    public void setSubservice_info(ArrayList<ServiceVo> subservice_info) {
        this.subservice_info = subservice_info;
    }

    public String[] getProvider_info() {
        return provider_info;
    }

    /**
     * Stores the array reference as given, without copying.
     */
    public void setProvider_info(String[] provider_info) {
        this.provider_info = provider_info;
    }

    /**
     * Joins every field into one debug line. The ArrayList fields print their elements through
     * ArrayList.toString, while provider_info, being an array, prints Java's default array text
     * (type and hash) rather than its contents. Null fields print as "null".
     */
    @Override
    public String toString() {
        return "ClassPojo [date = " + date + ", services_id = " + services_id + ", created_at = " + created_at + ", type = " + type + ", from_time = " + from_time + ", updated_at = " + updated_at + ", seeker_info = " + seeker_info + ", service_provider_info = " + service_provider_info + ", seeker_btn = " + seeker_btn + ", id = " + id + ", address = " + address + ", paid_status = " + paid_status + ", message = " + message + ", sa_date_time = " + sa_date_time + ", sp_btn = " + sp_btn + ", job_status = " + job_status + ", user_id = " + user_id + ", provider_id = " + provider_id + ", serviceBid = " + serviceBid + ", time = " + time + ", to_time = " + to_time + ", status = " + status + ", subservice_info = " + subservice_info + ", provider_info = " + provider_info + "]";
    }
}
