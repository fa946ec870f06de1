/*
 * Holds the aggregate rating as an unparsed string. provider_id can be set but not read back
 * through this type.
 */
package com.app.constructflowapp.dataset.provider;

/**
 * A provider's rating summary.
 */
public class RatingVo {
    private String aggregate;

    private String provider_id;

    public String getAggregate() {
        return aggregate;
    }

    public void setAggregate(String aggregate) {
        this.aggregate = aggregate;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }
}
