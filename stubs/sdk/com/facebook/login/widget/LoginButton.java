// Stand-in for the Facebook SDK's LoginButton: a plain button that, when clicked, starts the
// stand-in sign-in activity (FacebookActivity) from the fragment given to setFragment; the result
// comes back through that fragment's onActivityResult to the CallbackManager.
package com.facebook.login.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private Fragment mFragment;
    private List<String> mPermissions = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    /**
     * The stand-in account answers whatever is asked, so the permissions are only kept.
     */
    public void setPermissions(List<String> permissions) {
        mPermissions = new ArrayList<>(permissions);
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }

    private void logIn() {
        if (mFragment == null) {
            throw new IllegalStateException("LoginButton.setFragment was not called");
        }
        Intent intent = new Intent(mFragment.getActivity(), FacebookActivity.class);
        mFragment.startActivityForResult(intent, FacebookActivity.REQUEST_CODE);
    }
}
