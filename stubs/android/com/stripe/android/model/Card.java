// Stand-in for Stripe's Card (com.stripe.android.model): a payment card and its check.
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;

    public Card(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getNumber() {
        return number;
    }

    public int getExpMonth() {
        return expMonth;
    }

    /** Four digits: a two-digit year counts from 2000. */
    public int getExpYear() {
        return expYear < 100 ? 2000 + expYear : expYear;
    }

    /** The brand, from the number's leading digits. */
    public String getBrand() {
        String digits = number == null ? "" : number.replaceAll("[ -]", "");
        if (digits.startsWith("4")) {
            return "Visa";
        } else if (digits.matches("(5[1-5]|2[2-7]).*")) {
            return "MasterCard";
        } else if (digits.matches("3[47].*")) {
            return "American Express";
        } else if (digits.matches("(6011|65).*")) {
            return "Discover";
        } else if (digits.startsWith("35")) {
            return "JCB";
        } else if (digits.matches("3[0689].*")) {
            return "Diners Club";
        } else if (digits.matches("(50|5[6-9]|6).*")) {
            return "Maestro";
        }
        return "Unknown";
    }

    /**
     * True when the number has 12 to 19 digits (spaces and dashes aside) and passes the Luhn check, the month is
     * 1-12, the expiry month (a two-digit year counts from 2000) is this month or later, and the cvc has 3 or 4 digits.
     */
    public boolean validateCard() {
        return validateNumber() && validateExpiry() && cvc != null && cvc.matches("\\d{3,4}");
    }

    private boolean validateNumber() {
        if (number == null) {
            return false;
        }
        String digits = number.replaceAll("[ -]", "");
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private boolean validateExpiry() {
        if (expMonth < 1 || expMonth > 12) {
            return false;
        }
        int year = getExpYear();
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && expMonth >= thisMonth);
    }
}
