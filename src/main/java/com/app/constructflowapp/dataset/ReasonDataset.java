/*
 * Holds one cancellation reason as plain strings filled through setters. Only the id and the
 * message can be read back; created_at and updated_at have setters and no getters, so nothing can
 * read them through this type.
 */
package com.app.constructflowapp.dataset;

/**
 * One reason a booking can be cancelled for.
 */
public class ReasonDataset {
    private String id;

    private String message;

    private String created_at;

    private String updated_at;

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

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
