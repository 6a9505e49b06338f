/*
 * Gives LoginOrRegisterFragment the registration layout and opens the email registration form when
 * the email button is tapped.
 */
package com.allevik.android.Views.Fragments;

import butterknife.OnClick;

import com.allevik.android.R;

public class RegistrationFragment extends LoginOrRegisterFragment {

    @Override
    public int getLayout() {
        return R.layout.fragment_registration;
    }

    @OnClick(R.id.button_email_login)
    public void emailLogin() {
        switchFragment(new RegistrationEmailFragment());
    }
}
