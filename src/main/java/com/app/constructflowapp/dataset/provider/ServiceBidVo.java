/*
 * Holds one bid as strings set field by field. The bid amount, service id and request id can be
 * read back, while id, accepted and the timestamps are write-only here.
 */
package com.app.constructflowapp.dataset.provider;

/**
 * A provider's bid on a service request.
 */
public class ServiceBidVo {
    private String id;

    private String service_id;

    /**
     * Text, not a number; code that sums the amount or shows it as money has to parse it and
     * handle null or bad values.
     */
    private String bid_amount;

    private String service_request_id;

    /**
     * Kept as the raw server string; nothing here maps it to a boolean.
     */
    private String accepted;

    private String created_at;

    private String updated_at;

    public void setId(String id) {
        this.id = id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getBid_amount() {
        return bid_amount;
    }

    public void setBid_amount(String bid_amount) {
        this.bid_amount = bid_amount;
    }

    public String getService_request_id() {
        return service_request_id;
    }

    public void setService_request_id(String service_request_id) {
        this.service_request_id = service_request_id;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
