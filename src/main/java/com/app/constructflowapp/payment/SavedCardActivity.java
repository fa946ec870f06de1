/*
 * Lists the signed-in user's saved payment cards, fetched from the app server, and lets the user
 * pick one, remove one, add one or go on to pay. GetSavedCardList posts a form request on a
 * background thread, then on the main thread refills cardDatasets, the list shared with
 * SavedCardAdapter. Tapping a row copies its number and expiry into cardnum, mon, year and the
 * card input widget, and the payment button forwards those fields to MakePaymentActivity. An
 * add-card result reloads the list, a payment result opens the seeker home screen, and a confirmed
 * delete runs DeleteCard, which reloads on status 200.
 */
package com.app.constructflowapp.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.dataset.CardDataset;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedCardActivity extends AppCompatActivity {
    RelativeLayout payment;
    RecyclerView savedcardrecycleview;
    ImageView payment_back;
    LinearLayout add_card_layout;
    /**
     * Built over the same cardDatasets instance as the activity, so the clear and add calls in
     * GetSavedCardList change what this adapter shows once it is notified.
     */
    SavedCardAdapter savedCardAdapter;
    ArrayList<CardDataset> cardDatasets = new ArrayList<>();
    /**
     * Selected card's number, expiry month and expiry year; set only by a row tap, so they stay
     * null until the user picks a card.
     */
    String cardnum, mon, year;
    /**
     * Filled from the tapped row; it is not read anywhere in this class.
     */
    private CardInputWidget cardinputwidget;
    /**
     * Progress dialog owned by startProgress and finishProgress, separate from the dialogs each
     * AsyncTask keeps for itself.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_card);
        payment = findViewById(R.id.payment);
        savedcardrecycleview = findViewById(R.id.saved_card_recycleview);
        payment_back = findViewById(R.id.payment_back);
        add_card_layout = findViewById(R.id.add_card_layout);
        cardinputwidget = findViewById(R.id.card_input_widget);

        payment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the presence of the extra is checked, not its value: when present, back
                // asks for confirmation instead of closing at once.
                if (getIntent().hasExtra("fromBegin")) {
                    cancelPaymentAlert();
                } else {
                    finish();
                }
            }
        });


        add_card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 301 tells onActivityResult that this result comes from the add-card
                // flow.
                Intent intent = new Intent(SavedCardActivity.this, MakePaymentActivity.class);
                intent.putExtra("newCard", "yes");
                startActivityForResult(intent, 301);
            }
        });

        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 305 marks the pay-with-selected-card flow; a RESULT_OK for it ends
                // this screen's task.
                Intent intent = new Intent(SavedCardActivity.this, MakePaymentActivity.class);
                intent.putExtra("newCard", "no");
                // The request and booking IDs this activity received are passed straight through;
                // the card extras may be null when no row was tapped.
                intent.putExtra(Constants.ARG_SERVICE_REQUEST_ID, getIntent().getStringExtra(Constants.ARG_SERVICE_REQUEST_ID));
                intent.putExtra(Constants.ARG_BOOKING_ID, getIntent().getStringExtra(Constants.ARG_BOOKING_ID));
                intent.putExtra("cardnum", cardnum);
                intent.putExtra("mon", mon);
                intent.putExtra("year", year);
                startActivityForResult(intent, 305);
            }
        });
        // Safe to start before the adapter exists because onPostExecute runs on the main thread
        // only after onCreate returns, by which time savedCardAdapter has been assigned.
        new GetSavedCardList().execute();

        savedCardAdapter = new SavedCardAdapter(this, cardDatasets);

        // The list's size does not depend on its content, so RecyclerView can skip relayout of the
        // container when items change.
        savedcardrecycleview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager
                .setOrientation(LinearLayoutManager.VERTICAL);
        savedcardrecycleview.setLayoutManager(layoutManager);
        savedcardrecycleview.setItemAnimator(new DefaultItemAnimator());
        savedcardrecycleview.setAdapter(savedCardAdapter);

    }

    /**
     * Non-cancelable confirmation; only "Yes" starts DeleteCard with the given server card ID, and
     * "No" just closes the dialog.
     */
    private void deletCardAlert(final String cardid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.splash_logo);
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to remove this card?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Passes the ID as the single varargs value that DeleteCard reads as
                        // strings[0].
                        new DeleteCard().execute(cardid);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * Shown only when this screen was opened with the "fromBegin" extra; it cannot be dismissed by
     * tapping outside or pressing back.
     */
    private void cancelPaymentAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.splash_logo);
        builder.setCancelable(false);
        builder.setMessage("Are you sure want to cancel this payment?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with RESULT_OK are expected to carry a "data" string extra, which is only
        // logged; any other result code is ignored.
        if (requestCode == 301) {
            if (resultCode == RESULT_OK) {
                Log.e("NEW DATA---", data.getStringExtra("data"));
                // A new card was saved elsewhere, so the list is fetched again from the server
                // rather than patched locally.
                new GetSavedCardList().execute();
            }
        } else if (requestCode == 305) {
            if (resultCode == RESULT_OK) {
                Log.e("NEW DATA---", data.getStringExtra("data"));
                startActivity(new Intent(SavedCardActivity.this, ServiceSeekerHomeActivity.class));
                // Closes this activity and every activity below it in the same task, so back from
                // the home screen does not return to the payment flow.
                finishAffinity();
            }
        }
    }

    /**
     * Binds each CardDataset to a row and keeps single selection: lastCheckedPosition is -1 while
     * no row is selected.
     */
    public class SavedCardAdapter extends RecyclerView.Adapter<SavedCardAdapter.MyViewHolder> {
        Context context;
        private int lastCheckedPosition = -1;
        ArrayList<CardDataset> cardDatasets;

        public SavedCardAdapter(Context context, ArrayList<CardDataset> cardDatasets) {
            this.context = context;
            this.cardDatasets = cardDatasets;
        }

        @Override
        public SavedCardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_saved_card, parent, false);

            return new SavedCardAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Selection is derived only from position equality, and a tap rebinds every row, so at
            // most one row is highlighted at a time.
            holder.main_layout.setSelected(position == lastCheckedPosition);


            if (holder.main_layout.isSelected()) {
                holder.main_layout.setBackground(getResources().getDrawable(R.drawable.card_selector));
                holder.cardcheckbox.setImageResource(R.drawable.ic_done);
            } else {
                holder.cardcheckbox.setImageResource(R.drawable.uncheck_box_circle);

                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.card_unselect));
            }


            // Masks all but the last four characters, e.g. "1234567812345678" becomes "**** ****
            // **** 5678"; the stored number must have at least four characters for substring to
            // succeed.
            holder.cardNumber.setText("**** **** **** " + cardDatasets.get(position).getCardNumber().substring(cardDatasets.get(position).getCardNumber().length() - 4));
            holder.cardType.setText(cardDatasets.get(position).getCardBrand());
            holder.expDate.setText(cardDatasets.get(position).getExpMonth() + " / " + cardDatasets.get(position).getExpYear());

            // The layout and the icon button both open the same confirmation for this row's card
            // ID.
            holder.delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletCardAlert(cardDatasets.get(position).getId());
                }
            });
            holder.iv_delete_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletCardAlert(cardDatasets.get(position).getId());
                }
            });


            // ic_unknown is shown while the logo loads and also if the load fails.
            RequestOptions options = new RequestOptions();

            options.placeholder(R.drawable.ic_unknown);
            options.error(R.drawable.ic_unknown);

            // Brand names are matched ignoring case against a fixed set; a brand outside the set
            // gets no Glide call for this bind.
            if (cardDatasets.get(position).getCardBrand().equalsIgnoreCase("MasterCard")) {

                // The application context ties the image request to the app's lifetime rather than
                // to this activity.
                Glide.with(SavedCardActivity.this.getApplicationContext())
                        .load(R.drawable.mastercard)
                        .apply(options)
                        .into(holder.cardImage);
            } else if (cardDatasets.get(position).getCardBrand().equalsIgnoreCase("Visa")) {

                Glide.with(SavedCardActivity.this.getApplicationContext())
                        .load(R.drawable.visa)
                        .apply(options)
                        .into(holder.cardImage);

            } else if (cardDatasets.get(position).getCardBrand().equalsIgnoreCase("AMERICAN EXPRESS")) {

                Glide.with(SavedCardActivity.this.getApplicationContext())
                        .load(R.drawable.amex)
                        .apply(options)
                        .into(holder.cardImage);

            } else if (cardDatasets.get(position).getCardBrand().equalsIgnoreCase("MAESTRO")) {

                Glide.with(SavedCardActivity.this.getApplicationContext())
                        .load(R.drawable.maestro_card)
                        .apply(options)
                        .into(holder.cardImage);

            } else if (cardDatasets.get(position).getCardBrand().equalsIgnoreCase("DINERS CLUB")) {

                Glide.with(SavedCardActivity.this.getApplicationContext())
                        .load(R.drawable.diners_club)
                        .apply(options)
                        .into(holder.cardImage);

            } else if (cardDatasets.get(position).getCardBrand().equalsIgnoreCase("JCB")) {

                Glide.with(SavedCardActivity.this.getApplicationContext())
                        .load(R.drawable.jcb)
                        .apply(options)
                        .into(holder.cardImage);

            } else if (cardDatasets.get(position).getCardBrand().equalsIgnoreCase("DISCOVER")) {

                Glide.with(SavedCardActivity.this.getApplicationContext())
                        .load(R.drawable.discover)
                        .apply(options)
                        .into(holder.cardImage);

            }


        }

        @Override
        public int getItemCount() {
            return cardDatasets.size();
        }

        /**
         * Caches the row's views once per inflated layout and installs the tap handler that drives
         * selection.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView expDate, cardNumber, cardType;
            private ImageView cardImage, cardcheckbox, iv_delete_button;
            private LinearLayout delete_layout, main_layout;
            private SwipeLayout sample1;

            public MyViewHolder(View itemView) {
                super(itemView);
                expDate = itemView.findViewById(R.id.expDate);
                cardNumber = itemView.findViewById(R.id.cardNumber);
                cardType = itemView.findViewById(R.id.cardType);
                cardImage = itemView.findViewById(R.id.cardImage);
                cardcheckbox = itemView.findViewById(R.id.cardcheckbox);
                main_layout = itemView.findViewById(R.id.main_layout);
                delete_layout = itemView.findViewById(R.id.delete_layout);
                iv_delete_button = itemView.findViewById(R.id.iv_delete_button);
                sample1 = itemView.findViewById(R.id.sample1);
                // The row cannot be swiped; deletion goes through the two delete controls wired in
                // onBindViewHolder.
                sample1.setSwipeEnabled(false);

                // getAdapterPosition gives the row's current position at tap time rather than the
                // position captured when the holder was created.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // These fields are what the payment button and saveCreditCard later read.
                        cardnum = cardDatasets.get(getAdapterPosition()).getCardNumber();
                        mon = cardDatasets.get(getAdapterPosition()).getExpMonth();
                        year = cardDatasets.get(getAdapterPosition()).getExpYear();
                        cardinputwidget.setCardNumber(cardnum);
                        // Month and year must be numeric strings; Integer.parseInt throws
                        // NumberFormatException for anything else, including the empty string
                        // optString returns for a missing key.
                        cardinputwidget.setExpiryDate(Integer.parseInt(mon), Integer.parseInt(year));
                        // Storing the position before notifyDataSetChanged lets every rebound row
                        // compare against the new selection.
                        lastCheckedPosition = getAdapterPosition();
                        notifyDataSetChanged();

                    }
                });
            }
        }
    }


    /**
     * Must be called before finishProgress, which dismisses whatever dialog this stores.
     */
    private void startProgress() {
        this.mDialog = Utils.createDialog(this);
    }

    private void finishProgress() {
        this.mDialog.dismiss();
    }

    /**
     * Needs a row to have been tapped first, since it parses mon and year. validateCard checks the
     * card locally; only a valid card goes to Stripe for a token.
     */
    public void saveCreditCard() {

        Card card = new Card(cardnum, Integer.parseInt(mon), Integer.parseInt(year), "123");

        if (!card.validateCard()) {

            Toast.makeText(getApplicationContext(), "Invalid card", Toast.LENGTH_SHORT).show();
        } else {

            startProgress();

            // createToken reports back through the callback; the progress dialog is dismissed in
            // both the success and the error branch.
            Stripe stripe = new Stripe(this);
            stripe.createToken(
                    card,
                    "YOUR_STRIPE_PUBLISHABLE_KEY",
                    new TokenCallback() {

                        public void onSuccess(Token token) {
                            // The token ID is only logged here; nothing else is done with it in
                            // this method.
                            String strip_token = token.getId();
                            finishProgress();
                            Log.e("payment successful", strip_token);

                        }

                        public void onError(Exception error) {
                            error.printStackTrace();
                            finishProgress();
                            // Prefixing with "" turns a null message into the text "null" instead
                            // of passing null to the toast.
                            Toast.makeText(SavedCardActivity.this, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
            );
        }
    }

    /**
     * Fetches the user's cards and rebuilds the shared list; any failure to get a body leaves res
     * null.
     */
    private class GetSavedCardList extends AsyncTask<String, Void, Void> {
        private Dialog mDialog;
        String res;

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each phase may take up to five minutes before the call fails and res stays null.
            builder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);
            final OkHttpClient okHttpClient = builder.build();

            // The user ID comes from preferences, defaulting to an empty string when none is
            // stored.
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "user")
                    .add("passing_value", "get_card_details")
                    .add("user_id", Pref.getValue(SavedCardActivity.this, Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                // A blocking call is acceptable here because doInBackground runs off the main
                // thread; any exception is printed and swallowed.
                Response response = okHttpClient.newCall(request).execute();
                res = response.body().string();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.mDialog = Utils.createDialog(SavedCardActivity.this);
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();
            // A null or empty body, from a failed call or an empty response, shows "Network Error"
            // and leaves the list as it was.
            if (!(this.res == null || this.res.equals(""))) {
                try {
                    JSONObject jSonObject = new JSONObject(this.res);
                    // getString throws JSONException when status_code is missing, which skips the
                    // rest and leaves the old list in place.
                    String status_code = jSonObject.getString("status_code");
                    // Clearing before the status check means any parsed non-200 response shows an
                    // empty list, though the list's visibility is not changed in that case.
                    cardDatasets.clear();
                    savedCardAdapter.notifyDataSetChanged();

                    if (status_code.equals("200")) {
                        // optJSONArray returns null when the key is missing or not an array, so
                        // that case leaves the list empty.
                        JSONArray jsonArray = jSonObject.optJSONArray("user_card_detail");

                        if (!(jsonArray == null || jsonArray.toString().equals(""))) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                if (!(jsonObj == null || jsonObj.toString().equals(""))) {

                                    CardDataset cardDataset = new CardDataset();
                                    cardDataset.setId(jsonObj.optString("id"));
                                    cardDataset.setCardNumber(jsonObj.optString("card_number"));
                                    cardDataset.setExpYear(jsonObj.optString("exp_year"));
                                    cardDataset.setExpMonth(jsonObj.optString("exp_month"));
                                    cardDataset.setCardBrand(jsonObj.optString("brand"));
                                    cardDatasets.add(cardDataset);

                                    // Written once per card, but always with the same top-level
                                    // isCardAdded value, so the last write equals the first.
                                    Pref.setValue(SavedCardActivity.this, Constants.PREF_CARD_ADDED, jSonObject.optString("isCardAdded"));


                                }
                            }

                            // The list is hidden when the array yields no cards and shown again as
                            // soon as it does.
                            if (cardDatasets.isEmpty()) {
                                savedcardrecycleview.setVisibility(View.GONE);
                            } else {
                                savedcardrecycleview.setVisibility(View.VISIBLE);
                            }
                            savedCardAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(SavedCardActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server to delete one card and, on success, reloads the whole list instead of
     * removing the row locally.
     */
    private class DeleteCard extends AsyncTask<String, Void, Void> {
        private Dialog mDialog;
        String res;

        @Override
        protected Void doInBackground(String... strings) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES);
            final OkHttpClient client = builder.build();

            RequestBody body = new FormBody.Builder()
                    .add("action", "user")
                    .add("passing_value", "delete_card")
                    .add("user_id", Pref.getValue(SavedCardActivity.this, Constants.PREF_USERID, ""))
                    .add("card_id", strings[0])
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();

                // The raw response is logged before any parsing.
                Log.e("Delete Card res--", res);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.mDialog = Utils.createDialog(SavedCardActivity.this);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();

            if (this.res == null || this.res.equals("")) {
                Toast.makeText(SavedCardActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jSonObject = new JSONObject(this.res);
                    String status_code = jSonObject.getString("status_code");
                    // Only a 200 status triggers a reload; any other status, or a missing
                    // status_code, leaves the list and gives no message.
                    if (status_code.equals("200")) {
                        new GetSavedCardList().execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the booking completion with a payment token given as the first execute argument, using
     * the IDs from this activity's intent.
     */
    public class CompleteBooking extends AsyncTask<String, Void, Void> {
        String res;
        Dialog mDialog;
        String id;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog = Utils.createDialog(SavedCardActivity.this);
        }

        @Override
        protected Void doInBackground(String... params) {

            // A plain client uses OkHttp's default ten-second timeouts, unlike the five-minute
            // ones in the other tasks.
            OkHttpClient okHttpClient = new OkHttpClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("action", "seeker")
                    .add("passing_value", "complete_booking")
                    .add("user_id", "" + Pref.getValue(SavedCardActivity.this, Constants.PREF_USERID, ""))
                    .add("job_id", "" + getIntent().getStringExtra(Constants.ARG_BOOKING_ID))
                    .add("service_request_id", "" + getIntent().getStringExtra(Constants.ARG_SERVICE_REQUEST_ID))
                    .add("payment_token", params[0])
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                Response response = okHttpClient.newCall(request).execute();
                res = response.body().string();

            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            mDialog.dismiss();

            if (res == null || res.equals("")) {
                // A null res covers both a failed call and an exception during reading.
                Toast.makeText(SavedCardActivity.this, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject_block = new JSONObject(res);
                    String code = jsonObject_block.getString("status_code");

                    // Only non-200 codes produce feedback, the server's message; a 200 response
                    // ends the task with no further action.
                    if (!code.equals("200")) {

                        Toast.makeText(SavedCardActivity.this, "" + jsonObject_block.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

}
