/*
 * Drives the home screen: four service tiles that the user toggles, a banner slider, and buttons
 * for creating an order or viewing prices. On creation it labels the tiles from the cached item
 * catalog and refreshes that catalog through getItems(REQUEST_INIT). It also shows any cached
 * banners at once, then fetches fresh ones, which arrive in onSuccessfulResponse. Shared
 * preferences serve as the cache that getItems and the banner code fill and that showItemLabels
 * and onCreateView read. Both buttons reload the catalog first and open a FragmentActivity naming
 * the target fragment only after that reload succeeds.
 */
package com.allevik.android.Views.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevik.android.ApplicationController;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Banner;
import com.allevik.android.Models.ItemType;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.LocaleHelper;
import com.allevik.android.Utils.Log;
import com.allevik.android.Views.FragmentActivity;
import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener {
    /**
     * Action codes passed to getItems to pick which screen, if any, opens once the catalog has
     * been cached.
     */
    private static final int REQUEST_INIT = 100;
    private static final int REQUEST_SHOW_PRICE_LIST = 101;
    private static final int REQUEST_CREATE_ORDER = 102;
    private String TAG = HomeFragment.class.getSimpleName();
    /**
     * Raw list of the tags of the currently selected tiles; it is sent as a string list extra, so
     * the tags are used as strings there.
     */
    private ArrayList selectedServiceId = new ArrayList();

    @BindView(R.id.bannerSlider)
    SliderLayout mSlider;
    @BindView(R.id.bannerIndicator)
    PagerIndicator mIndicator;

    private ArrayList<Banner> mBanners = new ArrayList<>();
    /**
     * Zero means the slider has not been sized yet; showBanners sizes it once and keeps the
     * result.
     */
    private int mSliderHeight = 0;

    @BindView(R.id.wash_fold_textview)
    TextView mWashFoldTextView;
    @BindView(R.id.shoes_care_textview)
    TextView mShoesCareTextView;
    @BindView(R.id.household_textview)
    TextView mHouseholdTextView;
    @BindView(R.id.dry_clean_textview)
    TextView mDryCleanTextView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        showItemLabels();
        getItems(REQUEST_INIT);
        // The empty default means nothing is cached; otherwise the cached banners are shown at
        // once, before the network copy arrives.
        String jsonBanners = getSharedPrefInstance().getString(ApiParams.ARG_BANNERS, "");

        if (!jsonBanners.equals("")) {
            mBanners = new Gson().fromJson(jsonBanners, new TypeToken<ArrayList<Banner>>() {
            }.getType());
            showBanners();
        }
        Log.i(TAG, LocaleHelper.getLanguage(getActivity()));
        // Requested even when a cached copy was shown, so that the slider is redrawn with the
        // current banners.
        getBanners();
        return view;
    }

    @OnClick({R.id.select_wash_fold, R.id.select_shoes_care, R.id.select_household, R.id.select_dry_clean})
    public void selectService(ImageView view) {
        // Each tap toggles membership: the first tap on a tile adds its tag, and a second tap
        // removes it.
        if (!selectedServiceId.contains(view.getTag())) {
            selectedServiceId.add(view.getTag());
        } else {
            selectedServiceId.remove(view.getTag());
        }

        // The background and check mark are chosen from the list after the toggle, so the tile
        // always mirrors its selection.
        view.setBackgroundColor(ContextCompat.getColor(getContext(), selectedServiceId.contains(view.getTag()) ? R.color.selectedServiceBgColor : R.color.colorClear));
        view.setImageDrawable(selectedServiceId.contains(view.getTag()) ? ContextCompat.getDrawable(getContext(), R.drawable.check) : null);
    }

    @OnClick(R.id.btn_create_order)
    public void showCreateOrder(Button button) {
        // With nothing selected, a dialog asks for a choice and no request is made.
        if (selectedServiceId.size() == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setMessage(R.string.home_message_select_service)
                    .setPositiveButton(R.string.btn_ok, null);
            alertDialog.show();
        } else {
            // The order screen opens only after this reload returns successfully and its data has
            // been cached.
            getItems(REQUEST_CREATE_ORDER);
        }
    }

    @OnClick(R.id.btn_show_price)
    void showPriceList() {
        getItems(REQUEST_SHOW_PRICE_LIST);
    }

    /**
     * Fetches items, time slots, holidays, operation data and the email sender. Each key present
     * is cached in shared preferences as JSON text (the email sender as the address itself), then
     * the screen named by callbackAction is opened. REQUEST_INIT opens nothing.
     */
    private void getItems(final int callbackAction) {
        ((ApplicationController) getContext().getApplicationContext()).getApiInterface().getItems().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A Home that has gone (as on a rotation) caches and opens nothing, nor does an
                // error status, which has no body.
                if (!isAdded() || !response.isSuccessful()) {
                    return;
                }
                JsonObject data = response.body().getAsJsonObject(ApiParams.ARG_DATA);
                if (data.get(ApiParams.ARG_ITEMS) != null) {
                    getSharedPrefInstance().edit().putString(ApiParams.ARG_ITEMS, data.get(ApiParams.ARG_ITEMS).toString()).apply();
                    // The tile labels are refreshed right after the new catalog is stored, since
                    // showItemLabels reads it from preferences.
                    showItemLabels();
                }
                if (data.get(ApiParams.ARG_TIMESLOT) != null) {
                    getSharedPrefInstance().edit().putString(ApiParams.ARG_TIMESLOT, data.get(ApiParams.ARG_TIMESLOT).toString()).apply();
                }
                if (data.get(ApiParams.ARG_HOLIDAY) != null) {
                    getSharedPrefInstance().edit().putString(ApiParams.ARG_HOLIDAY, data.get(ApiParams.ARG_HOLIDAY).toString()).apply();
                }
                if (data.get(ApiParams.ARG_OPERATION) != null) {
                    getSharedPrefInstance().edit().putString(ApiParams.ARG_OPERATION, data.get(ApiParams.ARG_OPERATION).toString()).apply();
                }

                if (data.get(ApiParams.ARG_EMAIL_SENDER) != null) {
                    getSharedPrefInstance().edit().putString(ApiParams.ARG_EMAIL_SENDER, data.get(ApiParams.ARG_EMAIL_SENDER).getAsString()).apply();
                }

                if (callbackAction == REQUEST_CREATE_ORDER) {
                    Intent createOrderIntent = new Intent(mContext, FragmentActivity.class);
                    createOrderIntent.putExtra(ApiParams.ARG_FRAGMENT_NAME, CreateOrderFragment.class.getName());
                    // The selected tags are passed under the items key.
                    createOrderIntent.putStringArrayListExtra(ApiParams.ARG_ITEMS, selectedServiceId);

                    startActivity(createOrderIntent);
                } else if (callbackAction == REQUEST_SHOW_PRICE_LIST) {
                    Intent priceListIntent = new Intent(mContext, FragmentActivity.class);
                    priceListIntent.putExtra(ApiParams.ARG_FRAGMENT_NAME, PriceListFragment.class.getName());

                    startActivity(priceListIntent);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call is only logged, and no screen opens.
                Log.e("onFailure", t.getMessage());
                call.cancel();
            }
        });
    }

    private void getBanners() {
        ((ApplicationController) getActivity().getApplicationContext()).getApiInterface().getBanners().enqueue(this);
    }

    @Override
    public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // The server list replaces the one on screen and is cached as JSON, which onCreateView
        // reads back on the next creation.
        ArrayList<Banner> bannerList = response.body().getData().getBanners();
        mBanners = bannerList;
        Log.i(TAG, mBanners.toString());
        showBanners();
        getSharedPrefInstance().edit().putString(ApiParams.ARG_BANNERS, new Gson().toJson(bannerList, new TypeToken<ArrayList<Banner>>() {
        }.getType())).apply();
    }

    private void showBanners() {
        if (mSliderHeight == 0) {
            // The display width in pixels drives both dimensions of the slider.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            // slider spans the screen width with a 375:104 width-to-height ratio
            mSliderHeight = 104 * width / 375;

            Log.i(TAG, "" + mSliderHeight);

            // E.g. a 1080 px wide display gives 104 * 1080 / 375 = 299 px of height, since integer
            // division drops the fraction.
            ViewGroup.LayoutParams paramsSlider = mSlider.getLayoutParams();
            paramsSlider.width = width;
            paramsSlider.height = mSliderHeight;
            mSlider.setLayoutParams(paramsSlider);
        }

        // Cleared first because this can run twice per creation when a cache exists, once for the
        // cached banners and once for the fresh ones, and the slides would otherwise double.
        mSlider.removeAllSliders();
        for (Banner banner : mBanners) {
            BaseSliderView textSliderView = new TextSliderView(mContext);
            textSliderView.image(banner.getImage())
                    .setOnSliderClickListener(this);
            // Each slide carries its banner link in its own bundle under "extra", which
            // onSliderClick reads back.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", banner.getLink());
            mSlider.addSlider(textSliderView);
        }

        // Cycling is paused and then resumed after 5000 ms, giving the first slide time on screen
        // after each redraw.
        mSlider.stopAutoCycle();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSlider.startAutoCycle();
            }
        }, 5000);

        mSlider.setCustomIndicator(mIndicator);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Sets the auto-cycle interval to 10000 ms per slide.
        mSlider.setDuration(10000);
    }

    private void showItemLabels() {
        // Null means no catalog has been cached yet, and the labels are left as they are.
        String jsonItems = getSharedPrefInstance().getString(ApiParams.ARG_ITEMS, null);
        if (jsonItems != null) {
            ItemType[] items = new Gson().fromJson(jsonItems, ItemType[].class);
            for (ItemType item : items
            ) {
                // Ids "1" to "4" map to the dry clean, wash and fold, household and shoes care
                // labels; any other id is ignored.
                if (item.getId().equals("1")) {
                    mDryCleanTextView.setText(item.getName(getContext()));
                } else if (item.getId().equals("2")) {
                    mWashFoldTextView.setText(item.getName(getContext()));
                } else if (item.getId().equals("3")) {
                    mHouseholdTextView.setText(item.getName(getContext()));
                } else if (item.getId().equals("4")) {
                    mShoesCareTextView.setText(item.getName(getContext()));
                }
            }
        }
    }
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The link stored by showBanners is read back from the slide's bundle.
        String link = slider.getBundle().get("extra").toString();
        // Only links starting with "http", which includes https, open in an outside viewer; e.g.
        // an empty link does nothing.
        if (link.startsWith("http")) {
            Intent urlIntent = new Intent(Intent.ACTION_VIEW);
            urlIntent.setData(Uri.parse(link));
            startActivity(urlIntent);
        }
    }
}
