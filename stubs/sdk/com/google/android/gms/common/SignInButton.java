// Stand-in for Play Services' SignInButton: a plain button labelled "Sign in with Google"; the
// app gives it its click listener and starts the stand-in sign-in from there.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

    public static final int SIZE_STANDARD = 0;

    private int mSize = SIZE_STANDARD;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in with Google");
    }

    /**
     * The stand-in has one look; the size is only kept.
     */
    public void setSize(int size) {
        mSize = size;
    }
}
