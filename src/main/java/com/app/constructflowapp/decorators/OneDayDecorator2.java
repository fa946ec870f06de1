/*
 * Calendar decorator that gives each day found in a caller-supplied set a circle background and
 * black text. It uses the same membership test as the green selector decorator but a different
 * look. The set is held by reference, so membership reflects the caller's current contents.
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

import java.util.LinkedHashSet;
import java.util.Objects;

public class OneDayDecorator2 implements DayViewDecorator {

    private LinkedHashSet<CalendarDay> mCalendarDayCollection;
    Context context;
    public OneDayDecorator2(Activity context, LinkedHashSet<CalendarDay> mCalendarDayCollection) {
        this.mCalendarDayCollection = mCalendarDayCollection;
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Membership relies on CalendarDay equality, so a day matches only when an equal
        // CalendarDay, meaning the same date, is in the set.
        return mCalendarDayCollection.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        Drawable drawable;

        drawable = ContextCompat.getDrawable(context, R.drawable.circle);

        Objects.requireNonNull(drawable);
        view.setBackgroundDrawable(drawable);

        view.addSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)));
    }

}
