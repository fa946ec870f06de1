/*
 * Walks the intro pages and the seeker-or-provider choice that follows them. nextOn finds a page's
 * next button by the caption shown on that page. This works because the pager's fragments are
 * found through the fragment manager, not by position. Both intro tests idle after each page
 * change and after a recreate, so the pages can settle before their buttons are checked. The
 * choice tests check the screen each choice opens and the type stored in the preferences.
 */
package com.app.constructflowapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.constructflowapp.AppTest;
import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.InfoActivity;
import com.app.constructflowapp.activity.LoginActivity;
import com.app.constructflowapp.activity.SelectTypeActivity;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.utils.Constants;
import com.app.constructflowapp.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J2 the intro pages, J3 the choice of seeker (home as a guest) or provider (log in). */
public class StartTest extends AppTest {

    /** The "next" button of the intro page with this caption. */
    private static View nextOn(InfoActivity intro, String caption) {
        // Looks through every fragment the activity holds and matches the caption in R.id.data. If
        // no page has the caption it throws, so a renamed caption fails loudly.
        for (Fragment page : intro.getSupportFragmentManager().getFragments()) {
            if (caption.equals(text(page.getView(), R.id.data))) {
                return page.getView().findViewById(R.id.next);
            }
        }
        throw new AssertionError("no page " + caption);
    }

    @Test
    public void theLastIntroPageLeadsToTheTypeChoice() {
        InfoActivity intro = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The pager's pages are given time to appear before they are moved through.
        idleFor(1000);
        ViewPager pager = intro.findViewById(R.id.vp_slider);
        // Moves through every page in order, from the second to the last, idling after each
        // change, as a user swiping would.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            idleFor(100);
        }
        // An earlier page keeps its next button GONE, and only the last page shows it.
        assertEquals(View.GONE, nextOn(intro, "Fast Services").getVisibility());
        View next = nextOn(intro, "On-Demand Services at Your Door");
        assertEquals(View.VISIBLE, next.getVisibility());
        // The loop idles on each poll, so the looper moves the fade-in on. The button is enabled
        // only once the fade-in has run.
        waitUntil("the button's fade-in", () -> {
            idleFor(100);
            return next.isEnabled();
        });
        next.performClick();
        assertTrue(intro.isFinishing());
        next(intro, SelectTypeActivity.class);
    }

    @Test
    public void theLastIntroPageKeepsItsButtonWhenRecreated() {
        ActivityController<InfoActivity> controller = Robolectric.buildActivity(InfoActivity.class).setup();
        idleFor(1000);
        ViewPager pager = controller.get().findViewById(R.id.vp_slider);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idleFor(100);
        // The activity is recreated while it shows the last page. The button must still be visible
        // afterwards, not only after a page change.
        controller.recreate();
        idleFor(1000);
        assertEquals(View.VISIBLE, nextOn(controller.get(), "On-Demand Services at Your Door").getVisibility());
    }

    @Test
    public void aSeekerGoesHomeAsAGuest() {
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class).setup().get();
        // Choosing seeker opens the home as a guest. The type is stored, but no user id is set.
        click(select, R.id.seeker_text);
        idleFor(100);
        next(select, ServiceSeekerHomeActivity.class);
        assertEquals("seeker", Pref.getValue(app, Constants.PREF_SELECT_TYPE, ""));
        assertFalse(Pref.getValue(app, Constants.PREF_USERID, "").length() > 0);
    }

    @Test
    public void aProviderIsAskedToLogIn() {
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class).setup().get();
        // Choosing provider stores "service provider" as the type and asks the provider to log in
        // first.
        click(select, R.id.provider_text);
        idleFor(100);
        next(select, LoginActivity.class);
        assertEquals("service provider", Pref.getValue(app, Constants.PREF_SELECT_TYPE, ""));
    }
}
