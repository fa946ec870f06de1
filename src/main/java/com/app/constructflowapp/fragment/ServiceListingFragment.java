/*
 * Lists the services in one category for a seeker and forwards the chosen service to the booking
 * calendar. The category id and an optional location come from the fragment arguments. An
 * AsyncTask posts the category id with the stored user id, and the parsed ServiceVo list is bound
 * to a RecyclerView through SeekerServiceListAdapter. The adapter's UpdateBookingListner callback
 * stores the selected service id in serviceID. The accept button requires that id before it opens
 * SeekerCalenderActivity with the category, service, location and TYPE_SERVICE.
 */
package com.app.constructflowapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.seeker.SeekerCalenderActivity;
import com.app.constructflowapp.adapter.SeekerServiceListAdapter;
import com.app.constructflowapp.databinding.FragmentServiceListingBinding;
import com.app.constructflowapp.dataset.seeker.CategoryVo;
import com.app.constructflowapp.dataset.seeker.ServiceVo;
import com.app.constructflowapp.listner.UpdateBookingListner;
import com.app.constructflowapp.utils.Pref;
import com.app.constructflowapp.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.app.constructflowapp.utils.Constants.ARG_CATEGORY_ID;
import static com.app.constructflowapp.utils.Constants.ARG_LOCATION;
import static com.app.constructflowapp.utils.Constants.ARG_SERVICE_ID;
import static com.app.constructflowapp.utils.Constants.ARG_SERVICE_TYPE;
import static com.app.constructflowapp.utils.Constants.PREF_USERID;
import static com.app.constructflowapp.utils.Constants.SERVER_URL;
import static com.app.constructflowapp.utils.Constants.TYPE_SERVICE;

public class ServiceListingFragment extends Fragment {

    FragmentServiceListingBinding binding;
    /**
     * Context saved in onAttach; the task, the adapter and the click handler all use it in place
     * of getActivity.
     */
    Context mContext;
    SeekerServiceListAdapter providerListAdapter;
    ArrayList<ServiceVo> serviceList = new ArrayList<>();
    /**
     * serviceID stays empty until the adapter reports a selection; location stays null unless the
     * ARG_LOCATION argument was passed.
     */
    String categoryID = "", serviceID = "",location;
    private Dialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_service_listing, container, false);

        // readExtra must run before init, because init starts the request that sends categoryID.
        readExtra();
        init();

        return binding.getRoot();
    }


    private void init() {
        binding.rlAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty serviceID means no row has been selected yet, so a toast is shown
                // instead of opening the calendar.
                if (!serviceID.isEmpty()) {
                    Intent intent = new Intent(mContext, SeekerCalenderActivity.class);
                    intent.putExtra(ARG_CATEGORY_ID, categoryID);
                    intent.putExtra(ARG_SERVICE_ID, serviceID);
                    intent.putExtra(ARG_LOCATION, location);
                    // TYPE_SERVICE travels with the ids so the calendar screen receives the
                    // booking type alongside the selection.
                    intent.putExtra(ARG_SERVICE_TYPE,TYPE_SERVICE);
                    startActivity(intent);
                }
                else {
                    Toast.makeText(mContext,"Please select service",Toast.LENGTH_SHORT).show();
                }
            }
        });

        new getServicedetail().execute();
    }

    private void readExtra() {
        // Without ARG_CATEGORY_ID, categoryID stays empty and location stays null; location is
        // read only when a category id is present.
        if (getArguments() != null && getArguments().containsKey(ARG_CATEGORY_ID)) {
            categoryID = getArguments().getString(ARG_CATEGORY_ID);

            if (getArguments().containsKey(ARG_LOCATION)) {
                location = getArguments().getString(ARG_LOCATION);
            }


        }
    }

    /**
     * Inner task that reads categoryID and writes serviceList and the binding; res stays null when
     * the request fails.
     */
    public class getServicedetail extends AsyncTask<Void, Void, Void> {
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on each run and dismissed first thing in onPostExecute.
            mDialog = Utils.createDialog(mContext);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();

            // Sends the category id as service_category_id; it is an empty string when the
            // arguments carried none.
            RequestBody formBody = new FormBody.Builder()
                    .add("action", "service_provider")
                    .add("passing_value", "service_list")
                    .add("user_id", "" + Pref.getValue(mContext, PREF_USERID, ""))
                    .add("service_category_id", categoryID)
                    .build();
            Request request = new Request.Builder()
                    .url(SERVER_URL)
                    .post(formBody)
                    .build();
            try {
                // Synchronous call on the worker thread; every exception is caught and leaves res
                // null, which onPostExecute reports as a network error.
                Response response = client.newCall(request).execute();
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
                Toast.makeText(mContext, "Network Error Or Error", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(res);
                // optString returns an empty string for a missing status_code, so a reply without
                // it is treated as non-200 rather than throwing.
                String status = jsonObject.optString("status_code");

                // The list is cleared before the status check, so a non-200 reply empties the list
                // and falls through to the no-data view.
                serviceList.clear();

                if (status.equals("200")) {

                    JSONArray jsonarray = jsonObject.optJSONArray("data");

                    if (jsonarray != null && !jsonarray.equals("")) {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            ServiceVo serviceVo = new ServiceVo();
                            JSONObject jsonObject1 = jsonarray.optJSONObject(i);
                            // An entry that is not an object skips the field copying, but the
                            // ServiceVo is still added below; for example, an array holding one
                            // number yields one row with all fields unset.
                            if (jsonObject1 != null && !jsonObject1.equals("")) {
                                serviceVo.setId(jsonObject1.optString("id"));
                                serviceVo.setUser_id(jsonObject1.optString("user_id"));
                                serviceVo.setService_category_id(jsonObject1.optString("service_category_id"));
                                serviceVo.setTitle(jsonObject1.optString("title"));
                                serviceVo.setDescription(jsonObject1.optString("description"));
                                serviceVo.setCharges(jsonObject1.optString("charges"));
                                serviceVo.setImage(jsonObject1.optString("image"));
                                serviceVo.setType(jsonObject1.optString("type"));
                                serviceVo.setStatus(jsonObject1.optString("status"));

                                serviceVo.setType(jsonObject1.optString("type"));
                                serviceVo.setCreated_at(jsonObject1.optString("created_at"));
                                serviceVo.setUpdated_at(jsonObject1.optString("updated_at"));

                                ArrayList<CategoryVo> categoryArr = new ArrayList<>();
                                // The nested service_category array becomes this service's
                                // CategoryVo list; a missing array or non-object entries leave
                                // that list shorter or empty.
                                JSONArray categoryJSONArr = jsonObject1.optJSONArray("service_category");

                                if (categoryJSONArr != null && !categoryJSONArr.equals("")) {

                                    for (int k = 0; k < categoryJSONArr.length(); k++) {
                                        CategoryVo categoryVo = new CategoryVo();

                                        JSONObject object = categoryJSONArr.optJSONObject(k);
                                        if (object != null && !object.equals("")) {
                                            categoryVo.setId(object.optString("id"));
                                            categoryVo.setName(object.optString("name"));
                                            categoryVo.setImage(object.optString("image"));
                                            categoryVo.setIcon(object.optString("icon"));
                                            categoryVo.setWhite_icon(object.optString("white_icon"));
                                            categoryVo.setStatus(object.optString("status"));
                                            categoryVo.setCreated_at(object.optString("created_at"));
                                            categoryVo.setUpdated_at(object.optString("updated_at"));
                                            categoryArr.add(categoryVo);
                                        }

                                    }
                                }
                                serviceVo.setService_category(categoryArr);
                            }
                            serviceList.add(serviceVo);
                        }
                    }
                }

                // An empty list shows the no-data layout and hides the RecyclerView; a non-empty
                // list does the reverse.
                if (serviceList.isEmpty()) {
                    binding.nodataLayout.setVisibility(View.VISIBLE);
                    binding.rvServiceList.setVisibility(View.GONE);
                } else {
                    binding.nodataLayout.setVisibility(View.GONE);
                    binding.rvServiceList.setVisibility(View.VISIBLE);
                }

                // A new adapter is built for each response; the callback maps a tapped position to
                // its id, so tapping the second row (pos 1) sets serviceID to
                // serviceList.get(1).getId().
                providerListAdapter = new SeekerServiceListAdapter(mContext, serviceList, categoryID,location, new UpdateBookingListner() {
                    @Override
                    public void updateData(int pos) {
                        serviceID = serviceList.get(pos).getId();
                    }
                });

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                binding.rvServiceList.setLayoutManager(linearLayoutManager);
                binding.rvServiceList.setAdapter(providerListAdapter);
                // The adapter is freshly attached with the full list, and this call redraws every
                // row from it.
                providerListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
