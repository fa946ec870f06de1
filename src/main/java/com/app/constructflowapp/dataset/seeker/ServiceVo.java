package com.app.constructflowapp.dataset.seeker;

import com.app.constructflowapp.dataset.SubServiceDataset;

import java.util.ArrayList;

/**
 * A service as the booking, appointment and service lists give it: the SubServiceDataset values
 * plus its type, with its categories as a list.
 */
public class ServiceVo extends SubServiceDataset {
    private String type;

    private ArrayList<CategoryVo> service_category;

    public void setType(String type) {
        this.type = type;
    }

    public void setService_category(ArrayList<CategoryVo> service_category) {
        this.service_category = service_category;
    }
}
