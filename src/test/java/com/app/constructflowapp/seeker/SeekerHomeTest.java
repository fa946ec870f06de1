/*
 * Drives the seeker home screen under Robolectric through three flows: a signed-in seeker selects
 * each of the four tabs, a guest who picks the seeker role is sent to login from tabs one to
 * three, and the category grid is filtered by the search box. Helpers from SeekerTest and AppTest
 * launch the activities, find fragments and rows, and wait with idleFor after each click or tab
 * change. Each test then checks the pager position, any started intent and the visible views.
 */
package com.app.constructflowapp.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.LoginActivity;
import com.app.constructflowapp.activity.SelectTypeActivity;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.seeker.MyBookingFragment;
import com.app.constructflowapp.activity.seeker.appointment.AppointmentListFragment;
import com.app.constructflowapp.fragment.SeekerHomeSearchFragment;
import com.app.constructflowapp.fragment.SeekerProfileFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** J9 the seeker home's four tabs; J10 the service categories and their search. */
public class SeekerHomeTest extends SeekerTest {

    @Test
    public void signedInSeekerMovesBetweenTheFourTabs() {
        ServiceSeekerHomeActivity home = home(seeker());
        ViewPager pager = home.findViewById(R.id.pager);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Order matches the tab positions, so pages.get(i) is the fragment expected behind tab i.
        List<Class<? extends Fragment>> pages = List.of(SeekerHomeSearchFragment.class, AppointmentListFragment.class,
                MyBookingFragment.class, SeekerProfileFragment.class);
        // Counts down from the last tab, so tab 0 is reached by a selection like the others.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).select();
            idleFor(100);
            assertEquals(i, pager.getCurrentItem());
            // The fragment at that position must report itself visible, not merely exist.
            assertTrue(page(home, pages.get(i)).getUserVisibleHint());
        }
        // A signed-in seeker's tab changes start no other activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void guestIsSentToLoginFromTabsOneToThree() {
        // Choosing the seeker role without signing in reaches the home as a guest.
        SelectTypeActivity choice = Robolectric.buildActivity(SelectTypeActivity.class).setup().get();
        click(choice, R.id.seeker_text);
        idleFor(200);
        ServiceSeekerHomeActivity home = next(choice, ServiceSeekerHomeActivity.class);
        ViewPager pager = home.findViewById(R.id.pager);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        for (int i = 1; i <= 3; i++) {
            tabs.getTabAt(i).select();
            idleFor(100);
            // Each blocked tab starts its own login intent, which getNextStartedActivity consumes,
            // so the next pass sees only its own.
            Intent login = shadowOf(home).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // The pager stays on the search page, so the guest never reaches the blocked tab.
            assertEquals(0, pager.getCurrentItem());
        }
    }

    @Test
    public void categoriesFromTheServerAreSearchedByName() {
        ServiceSeekerHomeActivity home = home(seeker());
        View search = page(home, SeekerHomeSearchFragment.class).getView();
        RecyclerView grid = search.findViewById(R.id.service_list);
        row(grid, R.id.service_name, "Plumbing");
        row(grid, R.id.service_name, "Roofing");

        // "ROOF" matches "Roofing" despite case, and the grid narrows to that one category.
        type(home, R.id.edt_search, "ROOF");
        row(grid, R.id.service_name, "Roofing");
        assertEquals(1, grid.getAdapter().getItemCount());

        // A term matching no category hides the grid and shows the empty state with its message.
        type(home, R.id.edt_search, "gardening");
        assertTrue(visible(search, R.id.no_data));
        assertFalse(visible(search, R.id.service_list));
        assertEquals(home.getString(R.string.search_no_data_found), text(search, R.id.data_text));
    }
}
