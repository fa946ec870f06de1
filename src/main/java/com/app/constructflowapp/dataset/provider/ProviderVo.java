package com.app.constructflowapp.dataset.provider;

import com.app.constructflowapp.dataset.UserDataSet;

import java.util.ArrayList;

/**
 * A user as the booking and bid replies give it: the UserDataSet values plus the account values
 * and the rating summary of a provider.
 */
public class ProviderVo extends UserDataSet {
    private String apple_id;

    private String timezone;

    private String first_time_login;

    private String stripe_account;

    private String is_review;

    private ArrayList<RatingVo> avg_reviews;

    public void setApple_id(String apple_id) {
        this.apple_id = apple_id;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setFirst_time_login(String first_time_login) {
        this.first_time_login = first_time_login;
    }

    public void setStripe_account(String stripe_account) {
        this.stripe_account = stripe_account;
    }

    public String getIs_review() {
        return is_review;
    }

    public void setIs_review(String is_review) {
        this.is_review = is_review;
    }

    public ArrayList<RatingVo> getAvg_reviews() {
        return avg_reviews;
    }

    public void setAvg_reviews(ArrayList<RatingVo> avg_reviews) {
        this.avg_reviews = avg_reviews;
    }
}
