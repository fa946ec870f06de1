/*
 * Holds one provider type as strings set by setters. Only the id and the name can be read back;
 * status and the timestamps are write-only here. UserDataSet carries one as provider_type_info
 * next to its own provider_type_id.
 */
package com.app.constructflowapp.dataset.provider;

/**
 * One provider type, the kind of trade a provider offers.
 */
public class ProviderTypeVo {
    private String id;

    private String name;

    private String status;

    private String created_at;

    private String updated_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
