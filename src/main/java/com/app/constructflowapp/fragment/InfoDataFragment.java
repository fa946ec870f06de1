/*
 * Shows one page of an intro sequence, picking an image and caption by tag. The last page, tag 3,
 * fades in the next button and enables it only when the fade ends. The next button opens
 * SelectTypeActivity and closes the host activity.
 */
package com.app.constructflowapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.SelectTypeActivity;

public class InfoDataFragment extends Fragment {

    View view;
    ImageView service;
    LinearLayout login, next;
    TextView txt_info_data;
    /**
     * Page index from 0 to 3. It stays 0 when no tag arrives in the constructor or the arguments.
     */
    int tag = 0;

    public InfoDataFragment() {

    }

    /**
     * Valid tags are 0 to 3. Any other value keeps the layout's default image and text. The tag is
     * also kept in the arguments, so a page the system re-creates shows the same content.
     */
    public InfoDataFragment(int tag) {

        this.tag = tag;
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stored argument overrides the field, so an instance the system re-creates through
        // the no-argument constructor gets its page back. Without arguments the page shown is 0.
        if (getArguments() != null) tag = getArguments().getInt("tag");
        view = inflater.inflate(R.layout.fragment_info, container, false);
        service = view.findViewById(R.id.image);
        login = view.findViewById(R.id.login);
        next = view.findViewById(R.id.next);
        txt_info_data = view.findViewById(R.id.data);

        if(tag ==0){
            service.setImageResource(R.drawable.anyservice);
            txt_info_data.setText("Any Service You Need");
        }
        else if(tag ==1){
            service.setImageResource(R.drawable.earn);
            txt_info_data.setText("Earn Income");
        }
        else if(tag ==2){
            service.setImageResource(R.drawable.fast);
            txt_info_data.setText("Fast Services");
        }
        else if(tag ==3){
            service.setImageResource(R.drawable.demand);
            txt_info_data.setText("On-Demand Services at Your Door");
            // The button is made visible only for the last page.
            next.setVisibility(View.VISIBLE);
            Animation anim;
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
            next.startAnimation(anim);
            // Taps are blocked while the button fades in. onAnimationEnd turns them back on, so
            // the button works only after the fade finishes.
            next.setEnabled(false);
            next.setClickable(false);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    next.setEnabled(true);
                    next.setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // The click handler is set for every page. On pages where the button is not visible it
        // cannot be tapped.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), SelectTypeActivity.class);
                startActivity(intent);
                // The host activity is finished, so back from the type screen does not return to
                // the intro.
                getActivity().finish();
            }
        });
        return view;
    }
}
