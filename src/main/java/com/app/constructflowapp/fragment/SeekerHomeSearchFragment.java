/*
 * Loads the service categories from the server in the background when the view is built, keeps the
 * full list in userImageDatasets, and shows filtered copies through ServiceListAdapter. Each
 * change to the search box reruns filter over the full list. The load also calls filter once its
 * reply is parsed, so text typed while it ran still applies. mContext comes from onAttach, which
 * must run before onCreateView, since the adapter, the preference reads and the request all use
 * it. The three static views are reassigned on every onCreateView, so they point into the most
 * recent view.
 */
package com.app.constructflowapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.ServiceListAdapter;
import com.app.constructflowapp.dataset.UserImageDataset;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab 0: the service categories in a grid of three, filtered by name as the user types in the
 * search box. ServiceListAdapter toggles the static views below when a filter leaves nothing.
 */
public class SeekerHomeSearchFragment extends Fragment {

    /**
     * Static, so other classes reach them without a reference to the fragment; each holds whatever
     * the last onCreateView found.
     */
    public static LinearLayout noData;
    public static RecyclerView serviceList;
    public static TextView dataText;
    EditText edtSearch;
    Context mContext;
    ServiceListAdapter serviceListAdapter;
    /**
     * The full list from the last load. filter always works from it, never from what is on screen.
     */
    ArrayList<UserImageDataset> userImageDatasets = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seeker_home_search, container, false);
        noData = view.findViewById(R.id.no_data);
        serviceList = view.findViewById(R.id.service_list);
        dataText = view.findViewById(R.id.data_text);
        edtSearch = view.findViewById(R.id.edt_search);

        // The stored location goes with a picked category to its service list.
        serviceListAdapter = new ServiceListAdapter(mContext, userImageDatasets, Pref.getValue(mContext, Constants.PREF_LOCATION, ""));
        serviceList.setLayoutManager(new GridLayoutManager(mContext, 3));
        serviceList.setAdapter(serviceListAdapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the edit is applied, so s is the whole new text. Clearing the box
                // refilters with "", which matches every category.
                filter(s.toString());
            }
        });

        // Started only after the adapter and the text listener exist, because onPostExecute uses
        // both through filter.
        new ServiceList().execute();
        return view;
    }

    /**
     * Keeps the categories whose name contains the text, ignoring case; "" keeps them all.
     */
    private void filter(String text) {
        ArrayList<UserImageDataset> filterdList = new ArrayList<>();
        for (UserImageDataset item : userImageDatasets) {
            // Both sides are lowercased, so typing "PAINT" keeps "Painting". Names come from
            // optString, which gives "" for a missing key, so a nameless category is never null
            // here and matches only an empty search.
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                filterdList.add(item);
            }
        }
        // The adapter gets a new list on every call, including an empty one when nothing matches.
        serviceListAdapter.filterList(filterdList);
    }

    /**
     * Loads the categories, the same call the provider's add-service screen makes.
     */
    public class ServiceList extends AsyncTask<Void, Void, Void> {
        /**
         * Made in onPreExecute and dismissed first thing in onPostExecute.
         */
        Dialog mDialog;
        /**
         * Raw reply text. It stays null if the call throws, which onPostExecute reports as a
         * network error.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = Utils.createDialog(mContext);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "get_category")
                    .add("user_id", "" + Pref.getValue(mContext, Constants.PREF_USERID, ""))
                    .build();
            Request request = new Request.Builder()
                    .url(Constants.SERVER_URL)
                    .post(formBody)
                    .build();

            try {
                // Reads the whole body as one string. Any exception, from a network failure or a
                // missing body, leaves res null. The HTTP status is not checked; the JSON
                // status_code decides.
                res = client.newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through the res field, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before parsing, so it closes on every outcome, including the JSON errors
            // caught below.
            mDialog.dismiss();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Cleared before the status check. A second load that answers with a status
                    // other than "200" leaves zero categories, and filter then shows none.
                    userImageDatasets.clear();
                    // getString throws when status_code is missing. Control then jumps to the
                    // catch after the list was cleared but before filter runs, so the adapter
                    // keeps showing its previous list.
                    if (jsonObject.getString("status_code").equals("200")) {
                        // optJSONArray gives null when the key is missing or not an array, which
                        // leaves the list empty instead of throwing.
                        JSONArray jsonArray = jsonObject.optJSONArray("get_category");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries that are not objects are skipped, so the list can be
                                // shorter than the array; for example, 5 entries with one string
                                // among them give 4 categories.
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                if (jsonObject1 != null) {
                                    UserImageDataset image = new UserImageDataset();
                                    image.setId(jsonObject1.optString("id"));
                                    image.setName(jsonObject1.optString("name"));
                                    image.setImage(jsonObject1.optString("image"));
                                    image.setIcon(jsonObject1.optString("icon"));
                                    image.setStatus(jsonObject1.optString("status"));
                                    image.setCreated_at(jsonObject1.optString("created_at"));
                                    image.setUpdated_at(jsonObject1.optString("updated_at"));
                                    userImageDatasets.add(image);
                                }
                            }
                        }
                    } else {
                        // On a non-200 status the list stays empty, and filter below still runs.
                        Toast.makeText(mContext, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                    // Applies the text already typed; an empty result shows the no-data view.
                    filter(edtSearch.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the call failed or returned an empty body; the list and the adapter
                // are left as they were.
                Toast.makeText(mContext, "Network Error Or Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
