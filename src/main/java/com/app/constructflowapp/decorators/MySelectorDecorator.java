/*
 * Calendar decorator that marks every day contained in a caller-supplied set with the green round
 * background and grey text. The calendar view asks shouldDecorate for each day and applies
 * decorate to those that pass. Because the set is held by reference, changes the caller makes to
 * it affect which days match on the next check.
 */
package com.app.constructflowapp.decorators;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.app.constructflowapp.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

public class MySelectorDecorator implements DayViewDecorator {

    private LinkedHashSet<CalendarDay> mCalendarDayCollection;
    Context context;
    public MySelectorDecorator(Activity context, LinkedHashSet<CalendarDay> mCalendarDayCollection) {
        this.mCalendarDayCollection = mCalendarDayCollection;
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mCalendarDayCollection.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        ArrayList<CalendarDay> mArrayList = new ArrayList<>(mCalendarDayCollection);
        ArrayList<Object> mCalendarList = new ArrayList<>();

        // requireNonNull throws a NullPointerException if the drawable cannot be loaded, so a
        // missing resource fails here rather than leaving the day unstyled.
        Drawable drawable =  ContextCompat.getDrawable(context, R.drawable.green_round);

        Objects.requireNonNull(drawable);
        view.setBackgroundDrawable(drawable);

        view.addSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey)));
    }

}
