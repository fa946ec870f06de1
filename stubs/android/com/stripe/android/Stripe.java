// Stand-in for Stripe's Stripe client (com.stripe.android). Card payments are a paid service that is not
// available here: createToken answers unpaid, with an error, unless test code has set Stripe.paid, in which
// case it answers with a token of a new id.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {
    /** Only test code sets this. */
    public static volatile boolean paid = false;

    public Stripe(Context context) {
    }

    public void createToken(Card card, String publishableKey, TokenCallback callback) {
        if (!paid) {
            callback.onError(new IllegalStateException("Card payments are not available: the payment service is unpaid"));
            return;
        }
        callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", "")));
    }
}
