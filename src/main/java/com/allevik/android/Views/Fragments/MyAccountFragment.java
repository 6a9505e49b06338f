/*
 * Builds the account menu list and routes each tap to its own action. The list is built on view
 * creation, and built again after a successful return from a screen launched with
 * LOGIN_REQUEST_CODE. Each build reads the current auth state from the application controller and
 * sets the heading text. Guests get sign-up and login rows, while signed-in users get profile,
 * password, address, payment and logout rows. Five shared rows are added for everyone. Each row
 * holds its own callback, which onItemClick runs.
 */
package com.allevik.android.Views.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevik.android.ApplicationController;
import com.allevik.android.Components.Adapter.MyAccountListAdapter;
import com.allevik.android.Models.Auth;
import com.allevik.android.Models.MyAccountList;
import com.allevik.android.Models.MyAccountList.Callback;
import com.allevik.android.Models.User;
import com.allevik.android.R;
import com.allevik.android.Utils.ApiParams;
import com.allevik.android.Utils.Log;
import com.allevik.android.Views.FragmentActivity;

import java.util.ArrayList;

public class MyAccountFragment extends BaseFragment implements OnItemClickListener
{
    /**
     * Used as the request code for the register, login, edit-profile and change-password screens,
     * so a RESULT_OK from any of them rebuilds the list.
     */
    public static int LOGIN_REQUEST_CODE = 10001;

    @BindView(R.id.my_account_list_view)                                  ListView               mListView;
    @BindView(R.id.settings_register_or_login)                            TextView               mTitle;

    private Fragment                   mCurrentFragment;
    /**
     * Refreshed on every getData call; the logout row's callback reads this field rather than
     * fetching auth again.
     */
    private Auth                       mAuth;
    private MyAccountListAdapter       mListAdapter;
    
    private String TAG = MyAccountFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	View view = inflater.inflate(R.layout.fragment_my_account, container, false);
	// Must run before updateListAdapter, because getData writes mTitle and updateListAdapter sets
	// the adapter on mListView; both are null until bound.
	ButterKnife.bind(this, view);
	updateListAdapter();
	mListView.setOnItemClickListener(this);
        return view;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	
	// Screens opened with plain startActivity (addresses, payment methods, pricing and others)
	// never reach here, so returning from them leaves the list as it was.
	if(requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK){
	    updateListAdapter();
	}
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
	Adapter adapter = adapterView.getAdapter();
	// Relies on the adapter's getItem returning a MyAccountList for the tapped position; any other
	// type fails the cast.
	MyAccountList item = (MyAccountList) adapter.getItem(position);

	// Every row built by getData supplies a callback, so the logging branch runs only for a row
	// whose callback is null.
	if (item.getCallback() != null) {
	    item.getCallback().onClick();
	} else {
	    Log.i(TAG, item.getTitle());
	}
    }
    
    /**
     * Besides returning the rows, this stores the current auth in mAuth and sets the heading text.
     * A guest gets 2 own rows plus 5 shared rows, which is 7. A signed-in user gets 4 + 5 +
     * logout, which is 10.
     */
    private ArrayList<MyAccountList> getData() {
	ArrayList<MyAccountList> itemList = new ArrayList<MyAccountList>();
	mAuth = ((ApplicationController) getActivity().getApplicationContext()).getAuth();
	Log.i(TAG, "Is guest? "+String.valueOf(mAuth.isGuest()));
	
	if(mAuth.isGuest()){
	    mTitle.setText(getString(R.string.my_account_signin_or_create_new_account));
	    
	    itemList.add(new MyAccountList(R.drawable.icon_create_account, getString(R.string.my_account_list_create_new_account), new Callback() {
		@Override public void onClick() {
		    Intent intent = new Intent(mContext, FragmentActivity.class);
		    intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, RegistrationFragment.class.getName());
		    // A successful registration returns RESULT_OK with this code, which rebuilds the list,
		    // now for a signed-in user.
		    startActivityForResult(intent, LOGIN_REQUEST_CODE);
		}
	    }));
	    
	    itemList.add(new MyAccountList(R.drawable.icon_login, getString(R.string.my_account_list_login), new Callback() {
		@Override public void onClick() {
		    Intent intent = new Intent(mContext, FragmentActivity.class);
		    intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, LoginFragment.class.getName());
		    startActivityForResult(intent, LOGIN_REQUEST_CODE);
		}
	    }));
	    
	}else{
	    User user = mAuth.getUser();
	    // The user's first name is formatted into the welcome string shown as the heading.
	    mTitle.setText(getString(R.string.my_account_welcome, user.getFirstName()));
	    
	    itemList.add(new MyAccountList(R.drawable.icon_my_profile, getString(R.string.my_account_list_edit_profile), new Callback() {
		@Override public void onClick() {
		    Intent intent = new Intent(mContext, FragmentActivity.class);
		    intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, EditProfileFragment.class.getName());
		    // Launched with the request code so that a successful edit rebuilds the list and
		    // refreshes the welcome name.
		    startActivityForResult(intent, LOGIN_REQUEST_CODE);
		}
	    }));
	    
	    itemList.add(new MyAccountList(R.drawable.icon_password, getString(R.string.my_account_list_change_password), new Callback() {
		@Override public void onClick() {
		    Intent intent = new Intent(mContext, FragmentActivity.class);
		    intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, ChangePasswordFragment.class.getName());
		    startActivityForResult(intent, LOGIN_REQUEST_CODE);
		}
	    }));

	    itemList.add(new MyAccountList(R.drawable.icon_address, getString(R.string.my_account_list_delivery_address), new Callback() {
		@Override public void onClick() {
		    Intent intent = new Intent(mContext, FragmentActivity.class);
		    intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, MyAccountAddressListFragment.class.getName());
		    // Launched without a request code, so no result comes back and nothing is rebuilt on
		    // return.
		    startActivity(intent);
		}
	    }));
	    
	    itemList.add(new MyAccountList(R.drawable.icon_payment, getString(R.string.my_account_list_payment_method), new Callback() {
		@Override public void onClick() {
		    Intent intent = new Intent(mContext, FragmentActivity.class);
		    intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, MyAccountPaymentMethodListFragment.class.getName());
		    startActivity(intent);
		}
	    }));
	    
	}
	
	itemList.add(new MyAccountList(R.drawable.icon_share, getString(R.string.my_account_list_share_with_friends), new Callback() {
	    @Override public void onClick() {
		// Implicit intent with no target component; the system offers apps that accept a
		// text/plain send.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.message_share_with_friend));
		intent.setType("text/plain");
		startActivity(intent);
	    }
	}));
	
	itemList.add(new MyAccountList(R.drawable.icon_price, getString(R.string.my_account_list_pricing), new Callback() {
	    @Override public void onClick() {
		Intent intent = new Intent(mContext, FragmentActivity.class);
		intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, PriceListFragment.class.getName());
		startActivity(intent);
	    }
	}));

	itemList.add(new MyAccountList(R.drawable.icon_settings, getString(R.string.my_account_list_settings), new Callback() {
	    @Override public void onClick() {
		Intent intent = new Intent(mContext, FragmentActivity.class);
		intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, SettingFragment.class.getName());
		startActivity(intent);
	    }
	}));
	
	itemList.add(new MyAccountList(R.drawable.icon_faq, getString(R.string.my_account_list_faq), new Callback() {
	    @Override public void onClick() {
		Intent intent = new Intent(mContext, FragmentActivity.class);
		intent.putExtra(ApiParams.ARG_FRAGMENT_NAME, FaqFragment.class.getName());
		startActivity(intent);
	    }
	}));

	itemList.add(new MyAccountList(R.drawable.icon_facebook, getString(R.string.my_account_list_follow_us), new Callback() {
	    @Override public void onClick() {
	        // Opens a fixed web page through whatever app handles ACTION_VIEW for that URI.
	        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page/"));
	        startActivity(browserIntent);
	    }
	}));
	
	// Checked again after the shared rows so the logout row always comes last.
	if(!mAuth.isGuest()){
	    mCurrentFragment = this;
	    itemList.add(new MyAccountList(R.drawable.icon_sign_out, getString(R.string.my_account_list_logout), new Callback() {
		@Override public void onClick() {
		    mAuth.logout();
		    // Rebuilds at once from whatever the auth object reports after logout, without leaving
		    // this screen.
		    updateListAdapter();
		}
	    }));
	}
	
        return itemList;
    }
    
    private void updateListAdapter() {
	// Each call creates a fresh adapter filled from getData instead of updating the existing one.
	mListAdapter = new MyAccountListAdapter(mContext);
	mListAdapter.setDataSource(getData());
	mListView.setAdapter(mListAdapter);
    }

}
