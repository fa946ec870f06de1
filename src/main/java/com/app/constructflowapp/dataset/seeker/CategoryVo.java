package com.app.constructflowapp.dataset.seeker;

import com.app.constructflowapp.dataset.UserImageDataset;

/**
 * A service category: the image record plus its white icon.
 */
public class CategoryVo extends UserImageDataset {
    private String white_icon;

    public void setWhite_icon(String white_icon) {
        this.white_icon = white_icon;
    }
}
