/*
 * Holds either a user's photo or a service category in one shape. Only the fields that kind of
 * record uses get set; the rest stay null. id, name, image and icon can be read back, while
 * user_id, status and the timestamps have setters only. CategoryVo extends it with a white icon.
 */
package com.app.constructflowapp.dataset;

/**
 * An image record: a user's photo (user_id, image) or a service category (name, image, icon).
 */
public class UserImageDataset {
    private String id;

    private String user_id;

    private String name;

    private String image;

    /**
     * Separate from image; the search fragment fills both from each category entry.
     */
    private String icon;

    private String status;

    private String created_at;

    private String updated_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
}
