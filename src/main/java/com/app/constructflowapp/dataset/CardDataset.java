/*
 * Plain holder for a saved card's id, number, expiry month, expiry year and brand, each kept as a
 * String and returned exactly as it was set.
 */
package com.app.constructflowapp.dataset;

/**
 * A saved payment card as the card list shows it.
 */
public class CardDataset {
    private String id;

    /**
     * Stored as given: nothing here masks, formats or checks it.
     */
    private String cardNumber;

    /**
     * Month and year are separate strings, so any expiry check has to combine them.
     */
    private String expMonth;

    private String expYear;

    private String cardBrand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }
}
