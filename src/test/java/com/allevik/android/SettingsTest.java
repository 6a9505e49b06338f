/*
 * Tests the settings screen, the language switch and the FAQ list under Robolectric, opening them
 * from the My Account tab through AppHost helpers. ListView rows are read by building a fresh row
 * view from the adapter, and RecyclerView rows through their view holders. Page HTML, strings and
 * FAQ entries are compared with what served reads from backend-data.json, so the expectations
 * follow that data file. The settings rows are addressed by fixed position constants.
 */
package com.allevik.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allevik.android.Views.FragmentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class SettingsTest extends AppHost {

    /**
     * Row positions in the settings ListView, in the same order as R.array.settings.
     */
    private static final int LANGUAGE = 0, NOTIFICATIONS = 1, VERSION = 2, ABOUT_US = 3, PRIVACY = 4, TERMS = 5, CONTACT_US = 6;

    /**
     * Choosing the second language restarts the settings screen with Chinese strings, requests the
     * Chinese about page, and restarts MainActivity on resume with Chinese item names.
     */
    @Test
    public void chineseRestartsTheScreensWithChineseStringsItemsAndAnswers() {
        MainActivity main = launchMain();
        FragmentActivity settings = openSettings(main);
        ListView rows = settings.findViewById(R.id.list_view_setting);
        String[] english = settings.getResources().getStringArray(R.array.settings);
        for (int i = 0; i < english.length; i++) {
            assertEquals(english[i], rowText(rows, i, android.R.id.text1));
        }

        clickRow(rows, LANGUAGE);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("LanguagesDialogFragment");
        // The dialog's list is found by searching its window's view tree rather than by an id.
        ListView languages = find(dialog.getDialog().getWindow().getDecorView(), ListView.class);
        // Position 1 is the language whose strings the following asserts expect to be Chinese.
        languages.performItemClick(null, 1, 1);
        idle();

        FragmentActivity chinese = openStarted(settings, FragmentActivity.class);
        assertTrue(settings.isFinishing());
        String[] expected = chinese().getStringArray(R.array.settings);
        // Makes sure the Chinese array differs from English, so the next equality cannot pass
        // trivially.
        assertNotEquals(english[0], expected[0]);
        rows = chinese.findViewById(R.id.list_view_setting);
        assertEquals(expected[LANGUAGE], rowText(rows, LANGUAGE, android.R.id.text1));

        // The next call asks in Chinese: the backend answers with its Chinese page.
        clickRow(rows, ABOUT_US);
        assertEquals(served("aboutus").getAsJsonObject().get("zh-TW").getAsString(), pageShown(chinese));

        // Back on the main screen (resumed through the controller Robolectric keeps in its
        // shadow), which restarts in the new language.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        // Pausing and resuming is what makes MainActivity restart, and controller.get() then
        // returns the new instance.
        controller.pause().resume();
        idle();
        MainActivity restarted = controller.get();
        assertNotEquals(main, restarted);
        assertEquals(chinese().getString(R.string.title_home), restarted.getString(R.string.title_home));
        TextView dryClean = restarted.findViewById(R.id.dry_clean_textview);
        // The home screen's first item name is the name_zh of the first entry in "items".
        String dryCleanName = served("items").getAsJsonArray().get(0).getAsJsonObject().get("name_zh").getAsString();
        waitFor(() -> dryClean.getText().toString().equals(dryCleanName));
    }

    /**
     * The notifications row reflects the current system setting each time it is read, the version
     * row reads 1.0(2), the privacy and terms rows show the English pages, and contact starts an
     * email chooser.
     */
    @Test
    public void rowsShowStatusPagesAndContact() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = launchMain();
        FragmentActivity settings = openSettings(main);
        ListView rows = settings.findViewById(R.id.list_view_setting);

        assertEquals(settings.getString(R.string.disabled), rowText(rows, NOTIFICATIONS, android.R.id.text2));
        shadowOf(notifications).setNotificationsEnabled(true);
        // No reopening is needed because rowText builds a fresh row view, which reads the setting
        // again.
        assertEquals(settings.getString(R.string.enabled), rowText(rows, NOTIFICATIONS, android.R.id.text2));
        assertEquals("1.0(2)", rowText(rows, VERSION, android.R.id.text2));

        clickRow(rows, PRIVACY);
        assertEquals(served("privacy").getAsJsonObject().get("en").getAsString(), pageShown(settings));
        // Pressing back returns to the rows before the next page is opened.
        settings.onBackPressed();
        idle();
        clickRow(rows, TERMS);
        assertEquals(served("terms").getAsJsonObject().get("en").getAsString(), pageShown(settings));
        settings.onBackPressed();
        idle();

        clickRow(rows, CONTACT_US);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The single recipient is the data file's email_sender value.
        assertArrayEquals(new String[]{served("email_sender").getAsString()}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /**
     * The question rows match the data file. Expanding question 1 inserts its answer as an extra
     * row at position 2, and pulling to refresh reloads the list with every question collapsed.
     */
    @Test
    public void faqQuestionsOpenToTheirAnswersAndPullReloads() {
        MainActivity main = launchMain();
        showTab(main, R.id.navigation_my_account);
        FragmentActivity faq = openAccountRow(main, R.string.my_account_list_faq);
        RecyclerView list = faq.findViewById(R.id.faq_list);
        SwipeRefreshLayout container = faq.findViewById(R.id.faq_container);
        JsonArray faqs = served("faqs").getAsJsonObject().getAsJsonArray("en");

        // Waits for both the full count and the end of refreshing, so the first load is complete.
        waitFor(() -> list.getAdapter().getItemCount() == faqs.size() && !container.isRefreshing());
        layOut(list);
        for (int i = 0; i < faqs.size(); i++) {
            assertEquals(faqs.get(i).getAsJsonObject().get("question").getAsString(), rowText(list, i, R.id.textview_question));
        }

        click(list.findViewHolderForAdapterPosition(1).itemView);
        layOut(list);
        assertEquals(faqs.size() + 1, list.getAdapter().getItemCount());
        String answer = faqs.get(1).getAsJsonObject().get("answer").getAsString();
        // The answer row shows the HTML rendered as plain text.
        assertEquals(Html.fromHtml(answer).toString(), rowText(list, 2, R.id.textview_answer));

        pull(container);
        assertTrue(container.isRefreshing());
        // The reloaded questions come back collapsed.
        waitFor(() -> !container.isRefreshing());
        assertEquals(faqs.size(), list.getAdapter().getItemCount());
    }

    private static FragmentActivity openSettings(MainActivity main) {
        showTab(main, R.id.navigation_my_account);
        return openAccountRow(main, R.string.my_account_list_settings);
    }

    private static void clickRow(ListView rows, int position) {
        // Passing null as the view is enough here; the id passed is the position.
        rows.performItemClick(null, position, position);
        idle();
    }

    private static String rowText(ListView rows, int position, int textId) {
        // A null convertView makes the adapter build a new row, so the text reflects the current
        // state.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(textId)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position, int textId) {
        // Only works for a laid-out row; an unbound position has no view holder and this throws a
        // NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    /**
     * The HTML the about us, privacy or terms page shows once the backend has answered.
     */
    private static String pageShown(FragmentActivity activity) {
        WebView page = activity.findViewById(R.id.content);
        // Waits until the WebView has been given data with loadDataWithBaseURL, then returns the
        // most recent data.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /**
     * What the backend serves under this key of its data file.
     */
    private static JsonElement served(String key) {
        // Reads and parses the data file from the test classpath on every call.
        return JsonParser.parseReader(new InputStreamReader(SettingsTest.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject().get(key);
    }

    private static Resources chinese() {
        // Builds resources from a copy of the app's configuration with the Chinese locale, leaving
        // the app's own configuration unchanged.
        Configuration configuration = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        configuration.setLocale(Locale.CHINESE);
        return RuntimeEnvironment.getApplication().createConfigurationContext(configuration).getResources();
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first view of
     * the type, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
