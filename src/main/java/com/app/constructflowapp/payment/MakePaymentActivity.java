package com.app.constructflowapp.payment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.constructflowapp.R;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by SavedCardActivity. With newCard "yes" it takes a card and saves it; with "no" it pays
 * the booking with the card in the extras "cardnum", "mon" and "year". Either way the card goes
 * through Stripe first, and success returns RESULT_OK with the server's message as "data".
 */
public class MakePaymentActivity extends AppCompatActivity {
    CardInputWidget cardinputwidget;
    TextView save_card;
    Card card;
    private Dialog mDialog;
    private boolean newCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);
        cardinputwidget = findViewById(R.id.card_input_widget);
        save_card = findViewById(R.id.save_card);

        newCard = "yes".equals(getIntent().getStringExtra("newCard"));
        if (newCard) {
            save_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCard gives null while the number or the expiry date is not valid.
                    card = cardinputwidget.getCard();
                    if (card == null) {
                        Toast.makeText(getApplicationContext(), "Invalid card", Toast.LENGTH_SHORT).show();
                    } else {
                        createToken();
                    }
                }
            });
        } else {
            cardinputwidget.setVisibility(View.GONE);
            save_card.setVisibility(View.GONE);
            // The same card SavedCardActivity builds from the picked saved card. With no card
            // picked the month and year are 0, so the card is invalid.
            String mon = getIntent().getStringExtra("mon");
            String year = getIntent().getStringExtra("year");
            card = new Card(getIntent().getStringExtra("cardnum"), TextUtils.isEmpty(mon) ? 0 : Integer.parseInt(mon), TextUtils.isEmpty(year) ? 0 : Integer.parseInt(year), "123");
            if (!card.validateCard()) {
                Toast.makeText(getApplicationContext(), "Invalid card", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                createToken();
            }
        }
    }

    private void createToken() {
        mDialog = Utils.createDialog(this);
        Stripe stripe = new Stripe(this);
        stripe.createToken(
                card,
                "YOUR_STRIPE_PUBLISHABLE_KEY",
                new TokenCallback() {

                    public void onSuccess(Token token) {
                        mDialog.dismiss();
                        new SendToken().execute(token.getId());
                    }

                    public void onError(Exception error) {
                        error.printStackTrace();
                        mDialog.dismiss();
                        Toast.makeText(MakePaymentActivity.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                        // Paying has no screen of its own to try again from.
                        if (!newCard) {
                            finish();
                        }
                    }
                }
        );
    }

    /**
     * Hands the server's message back to SavedCardActivity and closes.
     */
    private void finishWithResult(String message) {
        Intent intent = new Intent();
        intent.putExtra("data", message);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Posts the token: a new card is saved with add_card; otherwise the booking is paid with
     * complete_booking, the form SavedCardActivity's own CompleteBooking posts. A failed payment
     * closes the screen, as it has none of its own to try again from.
     */
    private class SendToken extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(MakePaymentActivity.this);
        }

        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient okHttpClient = new OkHttpClient();

            FormBody.Builder form = new FormBody.Builder();
            if (newCard) {
                form.add("action", "user")
                        .add("passing_value", "add_card")
                        .add("user_id", "" + Pref.getValue(MakePaymentActivity.this, Constants.PREF_USERID, ""))
                        .add("card_number", "" + card.getNumber())
                        .add("exp_month", "" + card.getExpMonth())
                        .add("exp_year", "" + card.getExpYear())
                        .add("brand", "" + card.getBrand())
                        .add("token", params[0]);
            } else {
                form.add("action", "seeker")
                        .add("passing_value", "complete_booking")
                        .add("user_id", "" + Pref.getValue(MakePaymentActivity.this, Constants.PREF_USERID, ""))
                        .add("job_id", "" + getIntent().getStringExtra(Constants.ARG_BOOKING_ID))
                        .add("service_request_id", "" + getIntent().getStringExtra(Constants.ARG_SERVICE_REQUEST_ID))
                        .add("payment_token", params[0]);
            }
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(form.build())
                    .build();

            try {
                Response response = okHttpClient.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();
            if (res == null || res.equals("")) {
                Toast.makeText(MakePaymentActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
                if (!newCard) {
                    finish();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("status_code").equals("200")) {
                        finishWithResult(jsonObject.optString("message"));
                    } else {
                        Toast.makeText(MakePaymentActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        if (!newCard) {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
