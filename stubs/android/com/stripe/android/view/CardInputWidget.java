// Stand-in for Stripe's CardInputWidget (com.stripe.android.view): a row with the card number and its expiry
// date (MM/YY) and cvc, usable from a layout.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

import java.util.Locale;

/**
 * Built from three plain EditTexts in a row weighted 3:1:1. Unlike Stripe's widget, it shows no
 * card brand icon, does not space the number as it is typed, and does not move focus to the next
 * field when one is full.
 */
public class CardInputWidget extends LinearLayout {
    private final EditText cardNumberEditText;
    private final EditText expiryDateEditText;
    private final EditText cvcEditText;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cardNumberEditText = new EditText(context);
        cardNumberEditText.setHint("Card number");
        cardNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(cardNumberEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        expiryDateEditText = new EditText(context);
        expiryDateEditText.setHint("MM/YY");
        expiryDateEditText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        addView(expiryDateEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cvcEditText = new EditText(context);
        cvcEditText.setHint("CVC");
        cvcEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(cvcEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setCardNumber(String cardNumber) {
        cardNumberEditText.setText(cardNumber);
    }

    /** A four-digit year is shown by its last two digits. */
    public void setExpiryDate(int month, int year) {
        expiryDateEditText.setText(String.format(Locale.US, "%02d/%02d", month, year % 100));
    }

    /** The card typed in, or null while it is not a valid card. */
    public Card getCard() {
        String[] expiry = expiryDateEditText.getText().toString().trim().split("/");
        if (expiry.length != 2 || !expiry[0].trim().matches("\\d{1,2}") || !expiry[1].trim().matches("\\d{2,4}")) {
            return null;
        }
        Card card = new Card(cardNumberEditText.getText().toString().trim(), Integer.parseInt(expiry[0].trim()),
                Integer.parseInt(expiry[1].trim()), cvcEditText.getText().toString().trim());
        return card.validateCard() ? card : null;
    }
}
