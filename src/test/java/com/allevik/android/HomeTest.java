/*
 * Checks Home in MainActivity against the backend: banners from the cache and then the backend,
 * the four service tiles, the prompt when none is chosen, and the order form opened with the
 * chosen services. It also checks that the price list opens from both Home and My Account with
 * detail sorted by price, and that an error answer for the catalogue starts nothing. Asynchronous
 * answers are awaited through AppHost.waitFor, and screens a tap starts are read from the
 * activity's shadow.
 */
package com.allevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Views.FragmentActivity;
import com.allevik.android.Views.Fragments.CreateOrderFragment;
import com.allevik.android.Views.Fragments.DetailPriceListFragment;
import com.allevik.android.Views.Fragments.PriceListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppHost {

    @Test
    public void homeShowsBannersAndTilesAndOpensTheOrderForm() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A single cached banner is seeded, so one slide before the backend answers means the
        // slider read the cache.
        prefs.edit().putString(ApiParams.ARG_BANNERS, "[{\"image\":\"cached.png\",\"link\":\"https://cached.example\"}]").commit();
        // Up to start() no queued answer runs: the slider holds only what an earlier run cached.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        MainActivity main = controller.get();
        ViewPager slides = (ViewPager) ((ViewGroup) main.findViewById(R.id.bannerSlider)).getChildAt(0);
        assertEquals(1, slides.getAdapter().getCount());

        controller.resume().visible();
        // After resume the backend's answer replaces the cache with four slides; the pager must
        // also have built its child views before they can be clicked.
        waitFor(() -> slides.getAdapter().getCount() == 4 && slides.getChildCount() > 0);
        // The pager holds the first slide and the next (its link is empty, so it opens nothing).
        for (int i = 0; i < slides.getChildCount(); i++) {
            click(slides.getChildAt(i));
        }
        // Only the banner with a link starts a viewer, so a second started activity must be null.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://laundry.example/offers", viewer.getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());

        waitFor(() -> text(main, R.id.wash_fold_textview).equals("Wash & Fold"));
        assertEquals(Arrays.asList("Dry Clean", "Household", "Shoes Care"), Arrays.asList(text(main, R.id.dry_clean_textview),
                text(main, R.id.household_textview), text(main, R.id.shoes_care_textview)));

        click(main.findViewById(R.id.btn_create_order));
        // With no tile selected, Create Order shows a prompt instead of starting anything.
        assertEquals(main.getString(R.string.home_message_select_service),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());

        ImageView dryClean = main.findViewById(R.id.select_dry_clean);
        // One tap marks the tile with a drawable, and a second tap clears it.
        click(dryClean);
        assertNotNull(dryClean.getDrawable());
        click(dryClean);
        assertNull(dryClean.getDrawable());
        // Shoes care is tapped before dry clean, so the form gets items ["4","1"] in tap order.
        click(main.findViewById(R.id.select_shoes_care));
        click(dryClean);

        // Removing the cached catalogue makes Create Order fetch it again, so the test waits for
        // the start and then checks each key is stored once more.
        List<String> catalogue = Arrays.asList(ApiParams.ARG_ITEMS, ApiParams.ARG_TIMESLOT, ApiParams.ARG_HOLIDAY, ApiParams.ARG_OPERATION);
        for (String key : catalogue) {
            prefs.edit().remove(key).commit();
        }
        click(main.findViewById(R.id.btn_create_order));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateOrderFragment.class.getName(), form.getStringExtra(ApiParams.ARG_FRAGMENT_NAME));
        assertEquals(Arrays.asList("4", "1"), form.getStringArrayListExtra(ApiParams.ARG_ITEMS));
        for (String key : catalogue) {
            assertNotNull(key, prefs.getString(key, null));
        }
    }

    @Test
    public void priceListFromHomeAndMyAccountOpensDetailedPricingByPrice() {
        MainActivity main = launchMain();
        click(main.findViewById(R.id.btn_show_price));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        FragmentActivity prices = openStarted(main, FragmentActivity.class);
        RecyclerView list = prices.findViewById(R.id.item_price_list);
        layOut(list);
        // The price list has one row per service, four here; row 1 is wash fold, priced per pound.
        assertEquals(4, list.getAdapter().getItemCount());
        View washFold = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("$15 / lb", text(washFold, R.id.item_price));

        // Tapping wash fold keeps the plain list, while tapping dry clean at row 0 opens its
        // detail.
        click(washFold);
        assertTrue(fragment(prices) instanceof PriceListFragment);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(fragment(prices) instanceof DetailPriceListFragment);
        assertEquals("Dry Clean", text(prices, R.id.lbl_item_name));
        RecyclerView detail = prices.findViewById(R.id.item_detail_price_list);
        layOut(detail);
        // Detail rows group items of equal price, names joined by newlines, in rising price order:
        // 35, 45, 80, 120.
        String[][] expected = {{"Shirt\nBlouse\nT-shirt", "35"}, {"Trousers\nSkirt", "45"}, {"Dress\nJacket", "80"}, {"Coat\nSuit (2 pieces)", "120"}};
        assertEquals(expected.length, detail.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            View row = detail.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i][0], text(row, R.id.item_name));
            assertEquals(main.getString(R.string.item_unit_format, expected[i][1]), text(row, R.id.item_price));
        }
        // Recreated (as on a rotation), the screen shows the same item.
        FragmentActivity recreated = recreate(prices);
        assertEquals("Dry Clean", text(recreated, R.id.lbl_item_name));
        assertEquals(expected.length, ((RecyclerView) recreated.findViewById(R.id.item_detail_price_list)).getAdapter().getItemCount());

        showTab(main, R.id.navigation_my_account);
        FragmentActivity fromAccount = openAccountRow(main, R.string.my_account_list_pricing);
        assertTrue(fragment(fromAccount) instanceof PriceListFragment);
        assertEquals(4, ((RecyclerView) fromAccount.findViewById(R.id.item_price_list)).getAdapter().getItemCount());
    }

    @Test
    public void anErrorAnswerForTheCatalogueOpensNothing() throws InterruptedException {
        // The extra path segment makes every request return 404 from the backend.
        ApiParams.PARAM_BASE_URL_PROD = backend.baseUrl() + "gone/";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.btn_show_price));
        // The test waits until the backend has logged two failed item requests, so both error
        // answers are on their way.
        waitFor(() -> backend.calls().stream().filter("GET /gone/api/items -> 404"::equals).count() == 2);
        // The answers reach the main looper just after the backend logs them.
        Thread.sleep(200);
        idle();
        // Neither error answer starts the price list or any other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Fragment fragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
