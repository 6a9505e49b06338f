/*
 * Runs the order-creation screen. It loads the chosen services, holidays, operating rules and time
 * slots from shared preferences and works out which pickup and drop-off dates and slots can be
 * offered. The user then picks those along with add-ons, a recurring schedule, a voucher, an Asia
 * Miles code, an address and a payment method. Choices come back through dialog callbacks or
 * onActivityResult, which set fields and then call updateDeliveryDate to recompute the drop-off
 * window and updateLayout to redraw the labels. The date strings, slot values and the lists they
 * index into are shared state and must stay in step, because labels are found by index. submitForm
 * validates the form, posts the order as JSON and receives the result in onSuccessfulResponse.
 */
package com.allevik.android.Views.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.Adapter.Section.SelectedItemSection;
import com.allevik.android.Models.Address;
import com.allevik.android.Models.ApiResponse;
import com.allevik.android.Models.Auth;
import com.allevik.android.Models.ItemAddon;
import com.allevik.android.Models.ItemType;
import com.allevik.android.Models.Order;
import com.allevik.android.Models.PaymentMethod;
import com.allevik.android.Models.User;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.Log;
import com.allevik.android.Views.FragmentActivity;
import com.allevik.android.Views.SetRecurringActivity;
import com.allevik.android.Views.SingleInputActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also listens for add-on removals from each SelectedItemSection (removeAddon) and is the callback
 * for the create-order request enqueued in submitForm.
 */
public class CreateOrderFragment extends BaseFragment implements SelectedItemSection.ItemSectionListener, Callback<ApiResponse> {
	private String TAG = CreateOrderFragment.class.getSimpleName();
	/**
	 * The five request codes are distinct so that onActivityResult can tell which screen returned
	 * a result.
	 */
	public static final int REQUEST_SELECT_ADDON = 100;
	public static final int REQUEST_SELECT_RECURRING = 101;
	public static final int REQUEST_SINGLE_INPUT = 102;
	public static final int REQUEST_SELECT_ADDRESS = 103;
	public static final int REQUEST_SELECT_PAYMENT = 104;


	@BindView(R.id.item_recyclerview) RecyclerView selectItemRecyclerView;
	@BindView(R.id.pickup_date_textview) TextView pickUpDateTextView;
	@BindView(R.id.dropoff_date_textview) TextView dropOffDateTextView;
	@BindView(R.id.speed_up_checkbox) CheckBox speedUpCheckBox;
	@BindView(R.id.lbl_recurring_schedule) TextView recurringTextView;
	@BindView(R.id.btn_cancel_recurring) ImageView cancelRecurringButton;
	@BindView(R.id.lbl_email) TextView emailTextView;
	@BindView(R.id.lbl_address) TextView addressTextView;
	@BindView(R.id.lbl_payment) TextView paymentTextView;
	@BindView(R.id.lbl_asia_mile) TextView asiaMilesTextView;
	@BindView(R.id.lbl_voucher) TextView voucherTextView;
	@BindView(R.id.message_agree_terms) TextView agreeTermsTextView;


	private SectionedRecyclerViewAdapter mSectionAdapter;
	/**
	 * Ids of the selected services, taken from the fragment arguments; they filter the stored
	 * catalogue and are posted unchanged as the order's item types.
	 */
	private ArrayList selectedServiceId;
	private ArrayList<ItemType> selectedServices = new ArrayList<>();
	/**
	 * getSelectedService gives each selected service an empty list; because this is a HashMap, the
	 * sections in the list follow hash order, not the order of selection.
	 */
	private Map<String, ArrayList<ItemAddon>> selectedAddons; // serviceId, addons
	private ArrayAdapter<String> timeSlotArrayAdapter;

	/**
	 * Holds two meanings. getSelectedService sets it to the largest turnaround, and
	 * getMinTurnAroundDays later resets it to that largest value minus one, which is the smallest
	 * gap in availableDates indices between pickup and drop-off.
	 */
	private int minTurnaroundDays = 0;
	private Boolean isSpeedUp = false;
	/**
	 * Dates are "yyyy-MM-dd" strings produced by formatter, and they must match entries in
	 * availableDates exactly because positions are found with indexOf.
	 */
	private String pickUpDate;
	private String dropOffDate;
	/**
	 * Stores a slot value, not its display label; updateLayout maps it back to a label through the
	 * parallel label list.
	 */
	private String pickUpTime;
	/**
	 * Number of dates offered for pickup and the size of the drop-off window, read from the stored
	 * operation settings.
	 */
	private int dateRange;
	/**
	 * Minimum lead time in minutes; a slot is offered only if it starts more than this many
	 * minutes from now.
	 */
	private int placeOrderBefore;
	private String dropOffTime;
	/**
	 * Filled only in getAvailableDates, so the subList views taken from it stay valid for the life
	 * of the fragment.
	 */
	private ArrayList<String> availableDates = new ArrayList<>();
	/**
	 * A subList view into availableDates that updateDeliveryDate replaces after each pickup or
	 * speed-up change.
	 */
	private List<String> availableDropOffDates = new ArrayList<>();
	/**
	 * Labels and values are parallel: index i of one list matches index i of the other, in the
	 * order of the stored timeslot map.
	 */
	private ArrayList<String> availableTimeSlots = new ArrayList<>();
	private ArrayList<String> availableTimeSlotValues = new ArrayList<>();
	/**
	 * Slots still open on the current or browsed pickup date, in parallel with the values list
	 * below; showPickUpTime replaces them while the user browses dates.
	 */
	private List<String> availablePickupTimeSlots;
	private List<String> availablePickupTimeSlotValues;
	private List<String> holidays;
	private Map<String, String> operation;

	/**
	 * Holidays are compared as strings against this formatter's output, so they must use the same
	 * pattern.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	/**
	 * Parses a date followed by a slot's start time, e.g. "2-digit hour:minutes" plus AM/PM as
	 * built in getAvailableTimeSlot.
	 */
	private SimpleDateFormat timeSlotFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mma", Locale.ENGLISH);
	/**
	 * When true, a drop-off on the day right after pickup is limited to the last slot.
	 */
	private boolean showLastTimeSlot = false;

	private Auth mAuth;
	/**
	 * An empty string means no recurring schedule; any other value must be a key of
	 * mRecurringScheduleMap.
	 */
	private String mRecurringSchedule = "";
	private Address mAddress;
	private PaymentMethod mPaymentMethod;
	/**
	 * Tells the shared date/slot dialog and reloadTimeSlotSpinner whether pickup or drop-off is
	 * being edited.
	 */
	private boolean isPickup = false;
	private String mAsiaMile = "";
	private String mVoucher = "";
	private Map<String, String> mRecurringScheduleMap = null;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_create_order, container, false);
		ButterKnife.bind(this, view);

		// Must be read before getSelectedService, which filters the stored services by these ids.
		selectedServiceId = getArguments().getStringArrayList(ApiParams.ARG_ITEMS);

		mAuth = ((ApplicationController) getActivity().getApplicationContext()).getAuth();
		if (!mAuth.isGuest()) {
			User user = mAuth.getUser();
			// A signed-in user starts with their default address and payment; guests start with
			// neither, and validateForm reports the gap.
			if (user.getDefaultAddress() != null) {
				mAddress = user.getDefaultAddress();
			}
			if (user.getDefaultPaymentMethod() != null) {
				String defaultPayment = user.getDefaultPaymentMethod();
				if (defaultPayment !=null && defaultPayment.length()>0) {
					// Cash has no card record, so a PaymentMethod that carries only the cash token
					// stands for it; submitForm sends that token.
					if (defaultPayment.equals(ApiParams.ARG_CASH)) {
						PaymentMethod cash = new PaymentMethod();
						cash.setToken(ApiParams.ARG_CASH);
						mPaymentMethod = cash;
					} else {
						// If no saved card has the default token, mPaymentMethod stays null and
						// validateForm asks for a payment method.
						for(PaymentMethod card : user.getCreditCards()) {
							if(card.getToken().equals(defaultPayment)) {
								mPaymentMethod = card;
								break;
							}
						}
					}
				}
			}
		}

		// This order matters. getSelectedService sets the turnaround that sizes the date list,
		// getAvailableDates fills the dates and first pickup slots, and updateDeliveryDate reads
		// both before updateLayout draws them.
		getSelectedService();
		getAvailableDates();

		updateDeliveryDate();
		updateLayout();

		// The adapter must exist before reloadRecyclerView, which clears it and adds one section
		// per selected service.
		mSectionAdapter = new SectionedRecyclerViewAdapter();
		selectItemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		selectItemRecyclerView.setNestedScrollingEnabled(false);
		reloadRecyclerView();

		String privacyText = getString(R.string.privacy_policy);
		String termsText = getString(R.string.terms_conditions);
		String msg = getString(R.string.message_agree_terms, termsText, privacyText);
		SpannableStringBuilder sBuilder = new SpannableStringBuilder(msg);
		ClickableSpan cs = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Log.i("ClickableSpan", "Terms");
				Intent intent = new Intent(mContext, FragmentActivity.class);
				intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, TermsFragment.class.getName());
				startActivity(intent);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				ds.setColor(getContext().getColor(R.color.color30bab3));
			}
		};
		// The span covers the localized link text wherever it falls inside the formatted message,
		// found with indexOf.
		int index = msg.indexOf(termsText);
		sBuilder.setSpan(cs, index, index + termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		cs = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Log.i("ClickableSpan", "privacy_policy");
				Intent intent = new Intent(mContext, FragmentActivity.class);
				intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, PrivacyFragment.class.getName());
				startActivity(intent);

			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				ds.setColor(getContext().getColor(R.color.color30bab3));
			}
		};
		index = msg.indexOf(privacyText);
		sBuilder.setSpan(cs, index, index + privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		agreeTermsTextView.setText(sBuilder);
		agreeTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());

		// This map is built after the first updateLayout. That call only reads the map when
		// mRecurringSchedule is non-empty, and it is still "" at that point.
		mRecurringScheduleMap = new HashMap<String,String>() {{
			put("daily", getResources().getString(R.string.recurring_daily));
			put("weekly", getResources().getString(R.string.recurring_weekly));
			put("biweekly", getResources().getString(R.string.recurring_biweekly));
			put("monthly", getResources().getString(R.string.recurring_monthly));
		}};

		return view;
	}

	@OnClick({R.id.pickup_date_relative_layout, R.id.dropoff_date_relative_layout})
	public void showPickUpTime(RelativeLayout layout) {
		final View viewInflated = getLayoutInflater().inflate(R.layout.datetime_picker_view, null);

		final Spinner dateSpinner = viewInflated.findViewById(R.id.date_spinner);
		final Spinner timeslotSpinner = viewInflated.findViewById(R.id.timeslot_spinner);

		// Both rows share this handler; a tag of "1" marks the pickup row and any other tag the
		// drop-off row.
		isPickup = layout.getTag().toString().equals("1");

		// Pickup offers only the first dateRange dates, starting at index 0, so a spinner position
		// is also an index into availableDates.
		ArrayAdapter<String> dateArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item
				, (isPickup ? availableDates.subList(0, dateRange) : availableDropOffDates));
		dateSpinner.setAdapter(dateArrayAdapter);
		dateSpinner.setSelection((isPickup ? availableDates.indexOf(pickUpDate) : availableDropOffDates.indexOf(dropOffDate)));
		dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.i("onItemSelected ", id + "");
				// Reset on every date change so that only the next-day case below turns the
				// single-slot mode back on.
				showLastTimeSlot = false;
				if (isPickup) {
					// Overwrites the shared pickup slot lists for the browsed date; OK keeps them
					// and cancel restores the saved ones.
					List<List<String>> timeSlot = getAvailableTimeSlot(availableDates.get(position));
					availablePickupTimeSlots = timeSlot.get(0);
					availablePickupTimeSlotValues = timeSlot.get(1);
					reloadTimeSlotSpinner(timeslotSpinner);
				} else {
					String selectedDateText = availableDropOffDates.get(position);
					// Compares positions in availableDates. With a one-day minimum gap, a drop-off
					// on the next available date after pickup may only use the last slot, e.g.
					// pickup at index 4 and drop-off at index 5.
					if (minTurnaroundDays == 1
							&& availableDates.indexOf(selectedDateText) - availableDates.indexOf(pickUpDate) == 1) {
						showLastTimeSlot = true;
					}
				}
				reloadTimeSlotSpinner(timeslotSpinner);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				Log.i("onNothingSelected ", "");
			}
		});

		reloadTimeSlotSpinner(timeslotSpinner);

		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(viewInflated);
		builder.setTitle(getString(R.string.select_date_timeslot));
		builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (isPickup) {
					// The spinner position indexes availableDates directly because the pickup list
					// starts at index 0.
					pickUpDate = availableDates.get(dateSpinner.getSelectedItemPosition());
					pickUpTime = availablePickupTimeSlotValues.get(timeslotSpinner.getSelectedItemPosition());
				} else {
					dropOffDate = availableDropOffDates.get(dateSpinner.getSelectedItemPosition());
					// In single-slot mode the spinner shows one entry at position 0, so the value
					// is taken from the end of the full list instead.
					dropOffTime = (showLastTimeSlot ? availableTimeSlotValues.get(availableTimeSlotValues.size()-1) : availableTimeSlotValues.get(timeslotSpinner.getSelectedItemPosition()));
				}
				// Recomputing after a pickup change can move the drop-off date and force the last
				// slot before the labels are redrawn.
				updateDeliveryDate();
				updateLayout();
				dialog.dismiss();
			}
		});
		// Browsing dates replaces the pickup slots; Cancel, Back or a touch outside puts back
		// those of the kept pickup date.
		final List<String> keptPickupTimeSlots = availablePickupTimeSlots;
		final List<String> keptPickupTimeSlotValues = availablePickupTimeSlotValues;
		builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// cancel() rather than dismiss(), so that the cancel listener runs and restores
				// the saved pickup slots.
				dialog.cancel();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				availablePickupTimeSlots = keptPickupTimeSlots;
				availablePickupTimeSlotValues = keptPickupTimeSlotValues;
			}
		});
		builder.create().show();

	}

	@OnClick({R.id.voucher_relative_layout, R.id.asia_miles_relative_layout})
	public void showSingleInput(RelativeLayout layout) {
		// Tag 0 edits the voucher and any other number edits Asia Miles; the same type comes back
		// in the result and picks the field to set.
		int type = Integer.parseInt((String) layout.getTag());
		Intent intent = new Intent(getContext(), SingleInputActivity.class);
		intent.putExtra(ApiParams.ARG_VALUE, (type == 0 ? mVoucher : mAsiaMile));
		intent.putExtra(ApiParams.ARG_TYPE, type);
		startActivityForResult(intent, REQUEST_SINGLE_INPUT);
	}

	@OnClick(R.id.ordefrom_button_choose_reccuring)
	public void showRecurringSchedule(Button button) {
		Intent intent = new Intent(getContext(), SetRecurringActivity.class);
		// The current schedule and pickup choice are passed along so that the recurring screen can
		// build on them.
		intent.putExtra(ApiParams.ARG_RECURRING_SCHEDULE, mRecurringSchedule);
		intent.putExtra(ApiParams.ARG_PICKUP_DATE, pickUpDate);
		intent.putExtra(ApiParams.ARG_PICKUP_TIMESLOT, pickUpTime);
		startActivityForResult(intent, REQUEST_SELECT_RECURRING);
	}

	@OnClick(R.id.btn_cancel_recurring)
	public void cancelRecurring(ImageView button) {
		// The empty string is the "no schedule" marker: updateLayout hides the row and submitForm
		// leaves the field out.
		mRecurringSchedule = "";
		updateLayout();
	}

	@OnCheckedChanged(R.id.speed_up_checkbox)
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Turnaround depends on speed-up, so the drop-off window is recomputed and a drop-off that
		// is now too early is moved.
		isSpeedUp = isChecked;
		updateDeliveryDate();
		updateLayout();
	}

	@OnClick(R.id.address_relative_layout)
	public void selectAddress(RelativeLayout layout) {
		Intent intent = new Intent(mContext, FragmentActivity.class);
		intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, CreateOrderAddressListFragment.class.getName());
		startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
	}

	@OnClick(R.id.payment_method_relative_layout)
	public void selectPaymentMethod(RelativeLayout layout) {
		Intent intent = new Intent(mContext, FragmentActivity.class);
		intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, CreateOrderPaymentMethodListFragment.class.getName());
		startActivityForResult(intent, REQUEST_SELECT_PAYMENT);
	}

	@OnClick(R.id.ordefrom_button_submit)
	public void submitForm(Button v) {
		// validateForm ensures mAddress and mPaymentMethod are non-null before the JSON below
		// reads them.
		if (validateForm()) { // validate
			try {
				ApplicationController appController = (ApplicationController) getActivity().getApplicationContext();
				appController.showProgressDialog(getActivity());
				// Storage is always sent as false; date and slot fields carry the stored slot
				// values, not the labels.
				JSONObject json = new JSONObject()
						.put(ApiParams.ARG_ITEM_TYPES, new JSONArray(selectedServiceId))
						.put(ApiParams.ARG_NEED_SPEEDUP, isSpeedUp)
						.put(ApiParams.ARG_NEED_STORAGE, false)
						.put(ApiParams.ARG_PICKUP_DATE, pickUpDate)
						.put(ApiParams.ARG_PICKUP_TIMESLOT, pickUpTime)
						.put(ApiParams.ARG_DROPOFF_DATE, dropOffDate)
						.put(ApiParams.ARG_DROPOFF_TIMESLOT, dropOffTime)
						.put(ApiParams.ARG_ADDRESS_ID, mAddress.getId())
						.put(ApiParams.ARG_PAYMENT_METHOD, mPaymentMethod.getToken());
				// Optional fields are sent only when set, and an empty string counts as not set.
				if (mRecurringSchedule.length()>0) {
					json.put(ApiParams.ARG_RECURRING_SCHEDULE, mRecurringSchedule);
				}
				if (mVoucher.length()>0) {
					json.put(ApiParams.ARG_COUPON_CODE, mVoucher);
				}
				if (mAsiaMile.length()>0) {
					json.put(ApiParams.ARG_ASIAMILES, mAsiaMile);
				}
				// Add-on ids from every service are merged into one flat list; the order follows
				// the HashMap's iteration.
				ArrayList<String> addonIds = new ArrayList<>();
				for (Map.Entry<String, ArrayList<ItemAddon>> entry : selectedAddons.entrySet()) {
					//Get Key (String) and Value (ArrayList<ItemAddon>).
					System.out.println(entry.getKey() +"/"+ entry.getValue());
					for (ItemAddon addon : entry.getValue()) {
						addonIds.add(addon.getId());
					}
				}

				json.put(ApiParams.ARG_ITEM_ADDONS, new JSONArray(addonIds));

				RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
				// Runs asynchronously; this fragment is the callback and gets the result in
				// onSuccessfulResponse.
				appController.getApiInterface().createOrder(requestBody).enqueue(this);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "requestCode " + requestCode + " resultCode " + resultCode);
		// Any other result code, such as a cancelled screen, leaves all state unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SELECT_ADDON) {
				String serviceId = data.getStringExtra(ApiParams.ARG_ITEM);
				String json = data.getStringExtra(ApiParams.ARG_ITEM_ADDONS);
				ArrayList<ItemAddon> addons = new Gson().fromJson(json, new TypeToken<ArrayList<ItemAddon>>(){}.getType());
				// Replaces the whole add-on list for that service with what the add-on screen
				// returned.
				selectedAddons.put(serviceId, addons);

				reloadRecyclerView();

			} else if (requestCode == REQUEST_SELECT_RECURRING) {
				mRecurringSchedule = data.getStringExtra(ApiParams.ARG_RECURRING_SCHEDULE);
				updateLayout();

			} else if (requestCode == REQUEST_SINGLE_INPUT) {
				String value = data.getStringExtra(ApiParams.ARG_VALUE);
				// If the extra is missing, the type defaults to 0, which is treated as the
				// voucher.
				int type = data.getIntExtra(ApiParams.ARG_TYPE, 0);
				if(type == 0) {
					mVoucher = value;
				} else {
					mAsiaMile = value;
				}
				updateLayout();
			} else if (requestCode == MyAccountFragment.LOGIN_REQUEST_CODE) {
				// Login or sign-up returned; the layout is redrawn so the email row reflects
				// mAuth.
				updateLayout();
			} else if (requestCode == REQUEST_SELECT_ADDRESS) {
				String json = data.getStringExtra(ApiParams.ARG_ADDRESS);
				// The address and payment method come back as JSON and are rebuilt with Gson.
				mAddress = new Gson().fromJson(json, Address.class);
				updateLayout();
			} else if (requestCode == REQUEST_SELECT_PAYMENT) {
				String json = data.getStringExtra(ApiParams.ARG_PAYMENT_METHOD);
				mPaymentMethod  = new Gson().fromJson(json, PaymentMethod.class);
				updateLayout();
			}
		}
	}

	private void getSelectedService() {
		// The full service catalogue is stored as a JSON array of ItemType; only ids listed in
		// selectedServiceId are kept.
		String json = getSharedPrefInstance().getString(ApiParams.ARG_ITEMS, null);
		selectedAddons = new HashMap<>();
		selectedServices.clear();

		boolean canSpeedup = true;
		for (ItemType type : new Gson().fromJson(json, ItemType[].class)) {
			if (selectedServiceId.contains(type.getId())) {
				// At this point it holds the largest turnaround of the selected services, so the date
				// list in getAvailableDates reaches the drop-off window of the last pickup date. It
				// only sizes that list; updateDeliveryDate later replaces it through
				// getMinTurnAroundDays.
				if (minTurnaroundDays == 0 || type.getTurnaround_days(isSpeedUp) > minTurnaroundDays) {
					minTurnaroundDays = type.getTurnaround_days(isSpeedUp);
				}
				selectedServices.add(type);
				selectedAddons.put(type.getId(), new ArrayList<ItemAddon>());
				// Speed-up is offered only when every selected service allows it; a single service
				// that does not hides the checkbox.
				if (canSpeedup && !type.isCan_speedup()) {
					canSpeedup = false;
				}
			}
		}
		speedUpCheckBox.setVisibility(canSpeedup ? View.VISIBLE : View.GONE);
	}

	private ItemType getServiceById(String id) {
		for (ItemType type : selectedServices) {
			// Matching ignores case; null is returned when no selected service has the id.
			if (id.equalsIgnoreCase(type.getId())) {
				return type;
			}
		}
		return null;
	}

	private void reloadRecyclerView() {
		// The adapter is rebuilt from scratch and reattached, so each change to selectedAddons
		// redraws every section.
		mSectionAdapter.removeAllSections();
		for (Map.Entry<String, ArrayList<ItemAddon>> entry : selectedAddons.entrySet()) {
			String key = entry.getKey();
			final ArrayList<ItemAddon> addons = entry.getValue();
			mSectionAdapter.addSection(key, new SelectedItemSection(mContext, getServiceById(key), addons, this));
		}
		selectItemRecyclerView.setAdapter(mSectionAdapter);
	}

	@Override
	public void removeAddon(String serviceId, int position) {
		ArrayList<ItemAddon> addons = selectedAddons.get(serviceId);
		// position is the add-on's index within that service's list, as reported by its section.
		addons.remove(position);
		selectedAddons.put(serviceId, addons);
		reloadRecyclerView();
	}

	private void getAvailableDates() {
		Gson gson = new Gson();
		Type type = new TypeToken<Map<String,String>>(){}.getType();
		// Holidays, operation settings and time slots all come from shared preferences as JSON
		// strings.
		holidays = Arrays.asList(gson.fromJson(getSharedPrefInstance().getString(ApiParams.ARG_HOLIDAY, null), String[].class));
		operation = gson.fromJson(getSharedPrefInstance().getString(ApiParams.ARG_OPERATION, null), type);

		availableTimeSlots.clear();
		availableTimeSlotValues.clear();
		Map<String, String> timeSlot = gson.fromJson(getSharedPrefInstance().getString(ApiParams.ARG_TIMESLOT, null), type);
		// Keys become labels and values become slot values, keeping the two lists index-aligned.
		for (Map.Entry<String, String> entry : timeSlot.entrySet()) {
			availableTimeSlots.add(entry.getKey());
			availableTimeSlotValues.add(entry.getValue());
		}

		// Both settings are stored as numeric strings and parsed to ints.
		dateRange = Integer.parseInt(operation.get(ApiParams.ARG_DATE_RANGE));
		placeOrderBefore = Integer.parseInt(operation.get(ApiParams.ARG_PLACE_ORDER_BEFORE));

		Calendar cal = Calendar.getInstance();
		// Collects dateRange * 2 + minTurnaroundDays usable dates. That is enough for a drop-off
		// window that starts up to a full turnaround after the last pickup date and spans
		// dateRange more dates.
		while (availableDates.size() < (dateRange * 2 + minTurnaroundDays)) {
			String day = formatter.format(cal.getTime());
			List<List<String>> slots = getAvailableTimeSlot(day);
			// A day is skipped if it is a holiday, a Sunday, or has no slot left beyond the lead
			// time; the last case can drop today.
			if (!holidays.contains(day) && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && slots.size()>0) {
				availableDates.add(day);
				// The first usable date supplies the initial pickup slots, matching the default
				// pickup date chosen in updateDeliveryDate.
				if (availablePickupTimeSlots == null) {
					availablePickupTimeSlots = slots.get(0);
					availablePickupTimeSlotValues = slots.get(1);
				}
			}
			cal.add(Calendar.DATE, 1);
		}
		System.out.println(availableDates.toString());
	}

	private void getMinTurnAroundDays() {
		int maxTurnaroundDays = 0;
		for (ItemType service : selectedServices) {
			if (service.getTurnaround_days(isSpeedUp) > maxTurnaroundDays) {
				maxTurnaroundDays = service.getTurnaround_days(isSpeedUp);
			}
		}

		// Example: selected services taking 2 and 3 days give a maximum of 3, so the minimum index
		// gap is 2.
		minTurnaroundDays =  maxTurnaroundDays - 1;
	}

	private List<List<String>> getAvailableTimeSlot(String day) {
		List<String> slot = new ArrayList<>();
		List<String> slotValue = new ArrayList<>();
		for (int i=0; i<availableTimeSlotValues.size(); i++) {
			try {
				// Takes the start of a value such as "09:30am-11:30am" and uppercases it so that
				// the "a" pattern reads "AM".
				String time = availableTimeSlotValues.get(i).split("-")[0].trim().toUpperCase();
				Date date = timeSlotFormatter.parse(day + " " + time);
				Calendar timeSlot = Calendar.getInstance();
				timeSlot.setTime(date);
				Calendar cal = Calendar.getInstance();
				// Minutes from now until the slot starts; integer division truncates, e.g. 90.5
				// minutes counts as 90.
				long diffInMins = (timeSlot.getTimeInMillis() - cal.getTimeInMillis()) / (60 * 1000);
				if (diffInMins > placeOrderBefore) {
					slotValue.add(availableTimeSlotValues.get(i));
					slot.add(availableTimeSlots.get(i));
				}
			} catch (ParseException e) {
				Log.e("ParseException", e.getMessage());
			}
		}

		// Returns [labels, values] when any slot qualifies, otherwise an empty list, which
		// getAvailableDates treats as a closed day.
		if (slot.size()>0) {
			return Arrays.asList(slot, slotValue);
		}
		return new ArrayList<>();
	}

	private void updateDeliveryDate() {
		getMinTurnAroundDays();
		showLastTimeSlot = false;
		// The first run picks the first usable date and its first open slot.
		if (pickUpDate == null) {
			pickUpDate = availableDates.get(0);
			pickUpTime = availablePickupTimeSlotValues.get(0);
		}
		// The window starts minTurnaroundDays after pickup and holds dateRange dates; e.g. pickup
		// index 3, gap 2, range 7 gives indices 5 to 11.
		availableDropOffDates = availableDates.subList(availableDates.indexOf(pickUpDate) + minTurnaroundDays, availableDates.indexOf(pickUpDate) + minTurnaroundDays + dateRange);
		if (dropOffDate == null) {
			dropOffDate = availableDropOffDates.get(0);
			// The first drop-off slot is taken from the pickup date's values, which are a subset
			// of availableTimeSlotValues, so updateLayout can still find its label.
			dropOffTime = availablePickupTimeSlotValues.get(0);
		}

		int diff = availableDates.indexOf(dropOffDate) - availableDates.indexOf(pickUpDate);
		// After a pickup change or a speed-up toggle, a drop-off that is now too early or outside
		// the window moves to the first allowed date, where the last-slot rule below holds too.
		if (diff < minTurnaroundDays || availableDropOffDates.indexOf(dropOffDate) == -1) {
			dropOffDate = availableDropOffDates.get(0);
			diff = minTurnaroundDays;
		}
		// A one-day gap with the drop-off on the next available date forces the day's last slot,
		// e.g. a maximum turnaround of 2 days with dates at indices 4 and 5.
		if (minTurnaroundDays == 1 && diff == 1) {
			showLastTimeSlot = true;
			dropOffTime = availableTimeSlotValues.get(availableTimeSlotValues.size()-1);
		}
	}

	private void updateLayout() {
		// Guests see a message with clickable Login and Sign-up links instead of an email.
		if (mAuth.isGuest()) {
			String login = getString(R.string.login);
			String signUp = getString(R.string.sign_up);
			String message = getString(R.string.login_message, login, signUp);
			SpannableString spannableString = new SpannableString(message);

			ClickableSpan loginCs = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					Log.i(TAG, "login");
					showLoginOrRegister(true);
				}

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getActivity().getColor(R.color.color30bab3));
				}
			};

			ClickableSpan signUpCs = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					Log.i(TAG, "signup");
					showLoginOrRegister(false);
				}

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getActivity().getColor(R.color.color30bab3));
				}
			};
			spannableString.setSpan(loginCs, message.indexOf(login), message.indexOf(login) + login.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(signUpCs, message.indexOf(signUp), message.indexOf(signUp) + signUp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			emailTextView.setText(spannableString);
			emailTextView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			emailTextView.setText(mAuth.getUser().getEmail());
		}

		// Labels are found by looking up the stored slot value: the pickup time in the pickup
		// date's slots, the drop-off time in all slots.
		pickUpDateTextView.setText(pickUpDate + "\n" + availablePickupTimeSlots.get(availablePickupTimeSlotValues.indexOf(pickUpTime)));
		dropOffDateTextView.setText(dropOffDate + "\n" + availableTimeSlots.get(availableTimeSlotValues.indexOf(dropOffTime)));

		// A non-empty schedule shows its localized name from mRecurringScheduleMap and the button
		// that clears it.
		if (mRecurringSchedule.equals("")) {
			recurringTextView.setVisibility(View.GONE);
			cancelRecurringButton.setVisibility(View.GONE);
		} else {
			recurringTextView.setVisibility(View.VISIBLE);
			cancelRecurringButton.setVisibility(View.VISIBLE);
			recurringTextView.setText(getString(R.string.label_repeat, mRecurringScheduleMap.get(mRecurringSchedule)));
		}

		// Null address or payment leaves the label as it was; validateForm later reports what is
		// missing.
		if(mAddress != null) {
			addressTextView.setText(mAddress.getDisplay());
		}

		if (mPaymentMethod != null) {
			// Display cash on delivery or the card type
			paymentTextView.setText(mPaymentMethod.getToken().equals(ApiParams.ARG_CASH) ? getString(R.string.cash_on_delivery) : mPaymentMethod.getCardType());
		}

		asiaMilesTextView.setText(mAsiaMile);
		voucherTextView.setText(mVoucher);

	}

	private void reloadTimeSlotSpinner(Spinner timeslotSpinner) {
		Context context = getContext();
		List<String> timeSlots;
		// Pickup lists the browsed date's open slots, single-slot mode only the last slot, and
		// otherwise every slot.
		if (isPickup) {
			timeSlots = availablePickupTimeSlots;
		} else if (showLastTimeSlot) {
			timeSlots = availableTimeSlots.subList(availableTimeSlots.size()-1, availableTimeSlots.size());
		} else {
			timeSlots = availableTimeSlots;
		}
		timeSlotArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, timeSlots);
		timeslotSpinner.setAdapter(timeSlotArrayAdapter);
		// In single-slot mode position 0 is the only entry; otherwise the stored value's index in
		// the matching value list is selected.
		timeslotSpinner.setSelection((isPickup ? availablePickupTimeSlotValues.indexOf(pickUpTime) : (showLastTimeSlot ? 0 : availableTimeSlotValues.indexOf(dropOffTime))));
	}

	private void showLoginOrRegister(Boolean isLogin) {

		Intent intent = new Intent(mContext, FragmentActivity.class);

		Class<?> fragment = (isLogin ? LoginFragment.class : RegistrationFragment.class);
		intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, fragment.getName());
		// Login and sign-up share one request code, so either result makes onActivityResult redraw
		// the layout.
		startActivityForResult(intent, MyAccountFragment.LOGIN_REQUEST_CODE);
	}

	private boolean validateForm() {
		User user = mAuth.getUser();
		String mobile = (user == null ? null : mAuth.getUser().getMobile());
		// Guests have no user and skip this check; a signed-in user needs a mobile number and the
		// "active" status before ordering.
		if (user != null && (mobile == null || mobile.length() == 0 || !user.getStatus().equals("active"))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(getString(R.string.message_verify_mobile));
			builder.setPositiveButton(R.string.btn_verify, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// With no mobile number the user is sent to enter one; with a number on file
					// the user is sent to verification instead.
					if (mobile == null || mobile.length() == 0) {
						Intent intent = new Intent(mContext, FragmentActivity.class);
						intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, UpdateMobileFragment.class.getName());
						startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, FragmentActivity.class);
						intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, VerificationFragment.class.getName());
						startActivity(intent);
					}
				}
			});
			builder.setNegativeButton(R.string.btn_cancel, null);
			builder.show();
			return false;
		}

		// Missing fields are all gathered so that one dialog lists every problem, one per line.
		ArrayList<String> errorMessages = new ArrayList<>();
		if (mAddress == null) {
			errorMessages.add(getString(R.string.message_empty_input, getString(R.string.address)));
		}
		if (mPaymentMethod == null) {
			errorMessages.add(getString(R.string.message_empty_input, getString(R.string.payment_method)));
		}
		if (errorMessages.size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(TextUtils.join("\n", errorMessages));
			builder.setPositiveButton(R.string.btn_ok, null);
			builder.show();
			return false;
		}
		return true;
	}

	@Override
	public void onSuccessfulResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
		// The created order's id is sent with both analytics events, and then the order's detail
		// screen replaces this one.
		Order order = response.body().getData().getOrder();
		Bundle bundle = new Bundle();
		bundle.putString(ApiParams.ARG_ORDER_ID, order.getId());
		sendFacebookEvent("AndroidCreateOrder", bundle);
		sendGaEvent("AndroidCreateOrder", order.getId());
		switchFragment(new OrderDetailFragment(response.body().getData().getOrder()));
	}
}
