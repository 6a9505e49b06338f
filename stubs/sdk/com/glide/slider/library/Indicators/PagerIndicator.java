// Replacement for the banner slider library's PagerIndicator (com.glide.slider.library, not
// served here): a row of dots, one per slide of the ViewPager it follows, the current one
// darker. The dots are child views made in code.
package com.glide.slider.library.Indicators;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerIndicator extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF555555;
    private static final int UNSELECTED_COLOR = 0xFFCCCCCC;
    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 3;

    private ViewPager mViewPager;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            redraw();
        }
    };

    private final DataSetObserver mSlidesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            redraw();
        }
    };

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The dots are centred unless the layout says otherwise.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * Follows the pager's slides and current page from now on; the pager must have its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager != mViewPager) {
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(mPageChangeListener);
                mViewPager.getAdapter().unregisterDataSetObserver(mSlidesObserver);
            }
            mViewPager = viewPager;
            mViewPager.addOnPageChangeListener(mPageChangeListener);
            mViewPager.getAdapter().registerDataSetObserver(mSlidesObserver);
        }
        redraw();
    }

    private void redraw() {
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        if (getChildCount() != count) {
            removeAllViews();
            for (int i = 0; i < count; i++) {
                addView(newDot());
            }
        }
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            View dot = getChildAt(i);
            dot.setSelected(i == current);
            ((GradientDrawable) dot.getBackground()).setColor(i == current ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    private View newDot() {
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(DOT_SIZE_DP * density);
        int margin = Math.round(DOT_MARGIN_DP * density);

        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);

        View dot = new View(getContext());
        dot.setBackground(circle);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        dot.setLayoutParams(params);
        return dot;
    }
}
