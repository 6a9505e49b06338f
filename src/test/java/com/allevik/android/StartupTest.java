package com.allevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends AppHost {

    @Test
    public void opensOnHomeWithThreeTabsThatKeepTheirState() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        BottomNavigationView navigation = activity.findViewById(R.id.nav_view);
        assertEquals(3, navigation.getMenu().size());
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        // Home ("1") starts visible, and the other two fragments are already added but hidden.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("2").isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("3").isHidden());

        TextView dryClean = activity.findViewById(R.id.dry_clean_textview);
        // The label's text comes from the backend's answer on another thread, so waitFor runs the
        // main looper until it lands.
        waitFor(() -> dryClean.getText().toString().equals("Dry Clean"));

        // Switching tabs hides and shows the fragments, so Home keeps its selected tile.
        ImageView tile = activity.findViewById(R.id.select_dry_clean);
        click(tile);
        showTab(activity, R.id.navigation_my_account);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("3").isVisible());
        showTab(activity, R.id.navigation_home);
        // The same ImageView instance after the round trip shows that Home's view was hidden and
        // shown, not rebuilt.
        assertSame(tile, activity.findViewById(R.id.select_dry_clean));
        assertNotNull(tile.getDrawable());
    }

    @Test
    public void recreatedBeforeHomesAnswersItKeepsHomeAndSwitchesTabs() {
        MainActivity activity;
        // The backend holds its answers until the activity has been recreated (as on a rotation),
        // so the first Home gets them after it has gone.
        synchronized (backend) {
            activity = recreate(Robolectric.buildActivity(MainActivity.class).setup().get());
        }
        TextView dryClean = activity.findViewById(R.id.dry_clean_textview);
        // The wait is on the recreated instance's label, so it passes only if the new Home, not
        // the discarded one, receives the catalogue.
        waitFor(() -> dryClean.getText().toString().equals("Dry Clean"));

        showTab(activity, R.id.navigation_order);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("2").isVisible());
    }
}
