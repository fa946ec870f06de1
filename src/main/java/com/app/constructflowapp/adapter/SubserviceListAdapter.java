/*
 * Shows sub-services with a title in title case, a price split into dollars and cents, and one
 * text view per description line, in one of two modes chosen by the from string. With "Provider"
 * each row shows a delete icon; any other value shows a single-choice radio button instead.
 * Choosing a radio passes the adapter position to the UpdateBookingListner and rebinds all rows so
 * only that row stays checked. Deleting asks for confirmation, then DeleteService posts the
 * request to Constants.SERVER_URL off the main thread and, on status code "200", stores the row's
 * id in integers and calls cancelselection to remove the matching row.
 */
package com.app.constructflowapp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.dataset.SubServiceDataset;
import com.app.constructflowapp.listner.DeleteServiceListner;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.uc.UserTextView;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SubserviceListAdapter extends RecyclerView.Adapter<SubserviceListAdapter.MyViewHolder> {
    Context context;
    /**
     * Compared exactly against "Provider"; equals is case-sensitive, so "provider" gets the
     * selection layout.
     */
    String from = "";
    ArrayList<SubServiceDataset> subServiceDatasets;
    DeleteServiceListner deleteService;
    UpdateBookingListner updateBookingListner;
    /**
     * Holds the id of the row just deleted. DeleteService clears it in its background step and
     * adds one id on success, which cancelselection then reads with get(0).
     */
    ArrayList<Integer> integers = new ArrayList<>();
    /**
     * -1 means no row is selected, so every radio binds unchecked until the first tap.
     */
    private int lastSelectedPosition = -1;

    public SubserviceListAdapter(Context context, ArrayList<SubServiceDataset> subServiceDatasets, String from, UpdateBookingListner updateBookingListner) {
        this.context = context;
        this.subServiceDatasets = subServiceDatasets;
        this.from = from;
        this.updateBookingListner = updateBookingListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_subservice_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The payment container is hidden for every row in both modes.
        holder.payment.setVisibility(View.GONE);

        if (from.equals("Provider")) {
            holder.imgsubservicedelete.setVisibility(View.VISIBLE);
            holder.checkbox_image.setVisibility(View.GONE);
            holder.subservice_image.setVisibility(View.GONE);
        } else {
            holder.imgsubservicedelete.setVisibility(View.GONE);
            holder.checkbox_image.setVisibility(View.VISIBLE);
            holder.subservice_image.setVisibility(View.GONE);
        }
        holder.txtsubservicename.setText(Utils.toTitleCase(subServiceDatasets.get(position).getTitle()));
        // The cast requires the constructor's Context to be an Activity; any other Context throws
        // ClassCastException.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        // TextUtils.isEmpty is true for both null and "", and either case passes "" to
        // Utils.setImageFromUrl instead of the bare base URL.
        if (!TextUtils.isEmpty(subServiceDatasets.get(position).getImage())) {
            Utils.setImageFromUrl(holder.subservice_image, Constants.IMAGE_URL + subServiceDatasets.get(position).getImage(), 1);
        } else {
            Utils.setImageFromUrl(holder.subservice_image, "", 1);
        }
        String[] desc = subServiceDatasets.get(position).getDescription().split("\n");
        // A charge of "49.99" shows 49 dollars and 99 cents; "49" has no point, so the whole
        // string becomes dollars and cents show "00".
        if (subServiceDatasets.get(position).getCharges().contains(".")) {
            String[] cost = subServiceDatasets.get(position).getCharges().split("\\.");
            holder.txtsubservicedollers.setText(cost[0]);
            holder.txtsubservicecents.setText(cost[1]);
        } else {
            holder.txtsubservicedollers.setText(subServiceDatasets.get(position).getCharges());
            holder.txtsubservicecents.setText("00");
        }

        // A recycled holder still holds the previous row's description lines, so they are removed
        // before new ones are added.
        holder.llsubservicedesc.removeAllViews();
        UserTextView textView;
        for (int i = 0; i < desc.length; i++) {
            View view1 = layoutInflater.inflate(R.layout.raw_subservice_description, holder.llsubservicedesc, false);
            textView = view1.findViewById(R.id.txt_subservice_desc);
            textView.setText(desc[i]);
            holder.llsubservicedesc.addView(view1);
        }
        // Only the last row hides its bottom view, so with three rows only position 2 hides it.
        if (position == subServiceDatasets.size() - 1) {
            holder.bottom_view.setVisibility(View.GONE);
        } else {
            holder.bottom_view.setVisibility(View.VISIBLE);
        }

        // The check comes from lastSelectedPosition, not from the data, so it stays correct when
        // holders are recycled.
        holder.checkbox_image.setChecked(lastSelectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return subServiceDatasets.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout payment;
        LinearLayout llsubservicedesc;
        TextView txtsubservicename, txtsubservicecents, txtsubservicedollers;
        ImageView subservice_image;
        RadioButton checkbox_image;
        View bottom_view;
        private ImageView imgsubservicedelete;

        public MyViewHolder(View view) {
            super(view);
            txtsubservicecents = view.findViewById(R.id.txt_subservice_cents);
            txtsubservicedollers = view.findViewById(R.id.txt_subservice_dollers);
            imgsubservicedelete = view.findViewById(R.id.img_subservice_delete);
            llsubservicedesc = view.findViewById(R.id.ll_subservice_desc);
            payment = view.findViewById(R.id.payment);
            checkbox_image = view.findViewById(R.id.checkbox_image);
            txtsubservicename = view.findViewById(R.id.txt_subservice_name);
            subservice_image = view.findViewById(R.id.subservice_image);
            bottom_view = view.findViewById(R.id.bottom_view);

            // These listeners are set once per holder, so they read getAdapterPosition at click
            // time rather than a position captured at bind; RecyclerView returns NO_POSITION (-1)
            // while the holder's position is not yet known.
            checkbox_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is told first, then the selection moves and
                    // notifyDataSetChanged rebinds all rows, which clears the old check.
                    updateBookingListner.updateData(getAdapterPosition());
                    lastSelectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });

            imgsubservicedelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Delete Service")
                            .setMessage("Are you sure that you want to cancel this service?")
                            .setCancelable(false)
                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();

                                    try {
                                        // The id and the position are read when "yes" is pressed;
                                        // the position travels as a string and is parsed back in
                                        // doInBackground. The catch only covers failures while
                                        // reading them or starting the task, such as an index out
                                        // of range.
                                        new DeleteService().execute(subServiceDatasets.get(getAdapterPosition()).getId(),
                                                String.valueOf(getAdapterPosition()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

            });
        }
    }

    /**
     * Removes in place and notifies only the removed row, so RecyclerView can animate it; negative
     * positions such as -1 are ignored.
     */
    public void remove(int position) {
        if (position > -1) {
            subServiceDatasets.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Expects integers to hold at least one id; get(0) throws on an empty list. The row with
     * exactly that id is removed.
     */
    public void cancelselection(int pos) {
        for (int i = 0; i < subServiceDatasets.size(); i++) {
            // The stored integer is turned back into text for the match, so the id "12", parsed to
            // 12 on success, matches a row whose id is "12".
            if (subServiceDatasets.get(i).getId().equals("" + integers.get(0))) {
                remove(i);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes to it change what the adapter
     * shows.
     */
    public ArrayList<SubServiceDataset> subServiceDatasets() {
        return subServiceDatasets;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread, so the progress dialog opens before the request starts and closes when the result
     * arrives. pos and res carry values from the background step to onPostExecute.
     */
    public class DeleteService extends AsyncTask<String, Void, Void> {
        Dialog mDialog;
        String res;
        String id;
        int pos;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mDialog = Utils.createDialog(context);
        }

        @Override
        protected Void doInBackground(String... strings) {
            pos = Integer.parseInt(strings[1]);
            // The stored id is cleared before the request, so after a success integers holds only
            // the id added in onPostExecute.
            integers.clear();
            OkHttpClient client = new OkHttpClient();
            // Sends the form fields action, passing_value, user_id and service_id; user_id is the
            // saved id from Pref, or "" when none is saved.
            RequestBody requestBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "delete_service")
                    .add("user_id", "" + Pref.getValue(context, Constants.PREF_USERID, ""))
                    .add("service_id", "" + strings[0])
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(requestBody)
                    .build();

            // The call blocks this worker thread. Any exception is printed and leaves res null,
            // which onPostExecute reports as a network error.
            try {
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            mDialog.dismiss();
            JSONObject object;
            // A null or empty response shows the generic error toast and changes no rows.
            if (res != null && !res.equals("")) {
                try {
                    object = new JSONObject(res);
                    // status_code is compared as the text "200"; any other value shows the
                    // server's message. A missing status_code makes getString throw JSONException,
                    // which is only printed, so no toast appears.
                    if (object.getString("status_code").equals("200")) {
                        // The id is looked up at pos, the position read when the dialog was
                        // confirmed, and must parse as an int so cancelselection can match the row
                        // by id.
                        integers.add(Integer.parseInt(subServiceDatasets.get(pos).getId()));
                        cancelselection(pos);
                    } else {
                        Toast.makeText(context, "" + object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
