/*
 * Login screen built on the shared Google and Facebook sign-in base: it supplies the
 * fragment_login layout and opens LoginEmailFragment when the email button is tapped.
 */
package com.allevik.android.Views.Fragments;

import butterknife.OnClick;

import com.allevik.android.R;

public class LoginFragment extends LoginOrRegisterFragment {
    @OnClick(R.id.button_email_login)
    public void emailLogin() {
        switchFragment(new LoginEmailFragment());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_login;
    }
}
