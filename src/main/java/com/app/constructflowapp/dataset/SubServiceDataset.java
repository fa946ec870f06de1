/*
 * Holds one provider service as strings filled field by field, with its category nested as a
 * UserImageDataset. The id, title, description, charges and image can be read back. user_id, the
 * category id, status, the timestamps and the nested category have setters only.
 */
package com.app.constructflowapp.dataset;

/**
 * A service a provider offers. Its category is a single image record.
 */
public class SubServiceDataset {
    private String id;

    private String user_id;

    private String service_category_id;

    private String title;

    private String description;

    /**
     * Kept as text; nothing here checks that it is a number, so any code doing arithmetic with it
     * must parse it and handle bad or null values itself.
     */
    private String charges;

    private String image;

    private String status;

    private String created_at;

    private String updated_at;

    /**
     * ServiceVo declares its own service_category field, a list of CategoryVo, which hides this
     * one; its setter takes a different type, so it overloads rather than overrides this one.
     * Setting either leaves the other untouched.
     */
    private UserImageDataset service_category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setService_category_id(String service_category_id) {
        this.service_category_id = service_category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setService_category(UserImageDataset service_category) {
        this.service_category = service_category;
    }
}
