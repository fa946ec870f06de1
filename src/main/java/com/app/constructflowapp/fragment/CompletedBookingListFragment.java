/*
 * Lists the completed bookings passed in through the constructor in a vertical RecyclerView with a
 * BookingListAdapter marked "completed", or shows a no-data panel when the list is empty. The
 * adapter's delete-service callbacks are given empty bodies, so nothing a row reports reaches the
 * host.
 */
package com.app.constructflowapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.adapter.BookingListAdapter;
import com.app.constructflowapp.dataset.BookingDataset;
import com.app.constructflowapp.listner.DeleteServiceListner;

import java.util.ArrayList;

public class CompletedBookingListFragment extends Fragment {


    View view;
    LinearLayout noData;
    ArrayList<BookingDataset> completedlist;
    BookingListAdapter bookingListAdapter;
    RecyclerView booking_list;
    String fromScreen, is_review;
    TextView headingText, dataText;


    /**
     * Used when the system re-creates the fragment: it shows an empty list until its host puts a
     * new instance in its place.
     */
    public CompletedBookingListFragment() {
        completedlist = new ArrayList<>();
    }

    /**
     * The list reference is kept as given and handed to the adapter, so the fragment and the
     * adapter share one list. screen and is_review are passed to the adapter unchanged.
     */
    public CompletedBookingListFragment(ArrayList<BookingDataset> list, String screen, String is_review) {
        this.completedlist = list;
        this.fromScreen = screen;
        this.is_review = is_review;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_booking_list, container, false);
        booking_list = view.findViewById(R.id.booking_list);
        noData = view.findViewById(R.id.nodata_layout);

        headingText = (TextView) view.findViewById(R.id.no_data_header);
        dataText = (TextView) view.findViewById(R.id.no_data_text);

        // Emptiness is checked only when the view is created. Items added to or removed from the
        // list later do not switch between the panel and the list.
        if (completedlist.isEmpty()) {
            noData.setVisibility(View.VISIBLE);
            booking_list.setVisibility(View.GONE);
            dataText.setText("Sorry...Your completed booking is not available yet");
        } else {
            booking_list.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
        // The adapter is built even for an empty list, so the RecyclerView has an adapter while it
        // is hidden.
        bookingListAdapter = new BookingListAdapter(getActivity(), fromScreen, "completed", completedlist, is_review, new DeleteServiceListner() {
            @Override
            public void onComplete(BookingDataset ds) {

            }

            @Override
            public void onDismiss(String from, String id) {

            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        booking_list.setLayoutManager(mLayoutManager);
        booking_list.setItemAnimator(new DefaultItemAnimator());
        booking_list.setAdapter(bookingListAdapter);
        return view;
    }

}
