// Replacement for the banner slider library's SliderLayout (com.glide.slider.library, not served
// here): a ViewPager, made in code, showing the slides added to it, which can move on to the next
// slide by itself every so often.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    /**
     * Where the library's own indicator would go. The stand-in draws none of its own, so with a
     * custom indicator set the preset is only kept.
     */
    public enum PresetIndicators {
        Center_Bottom
    }

    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final SlidesAdapter mAdapter = new SlidesAdapter();
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mDuration = 4000;
    private boolean mAutoCycle;
    private PresetIndicators mPresetIndicator;

    private final Runnable mNextSlide = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter.getCount();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            scheduleNextSlide();
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        mAdapter.notifyDataSetChanged();
    }

    public void removeAllSliders() {
        mSliders.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * How long each slide shows while cycling, in milliseconds.
     */
    public void setDuration(long duration) {
        mDuration = duration;
        scheduleNextSlide();
    }

    public void startAutoCycle() {
        mAutoCycle = true;
        scheduleNextSlide();
    }

    public void stopAutoCycle() {
        mAutoCycle = false;
        mHandler.removeCallbacks(mNextSlide);
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        indicator.setViewPager(mViewPager);
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        mPresetIndicator = presetIndicator;
    }

    /**
     * Cycling runs only while the slider is attached to a window; it picks up again when the
     * slider is attached again.
     */
    private void scheduleNextSlide() {
        mHandler.removeCallbacks(mNextSlide);
        if (mAutoCycle && isAttachedToWindow()) {
            mHandler.postDelayed(mNextSlide, mDuration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextSlide();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextSlide);
        super.onDetachedFromWindow();
    }

    private class SlidesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((BaseSliderView) object).getView() == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseSliderView slider = mSliders.get(position);
            View view = slider.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return slider;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((BaseSliderView) object).getView());
        }

        /**
         * Slides that were removed have no position any more, so the pager drops their views.
         */
        @Override
        public int getItemPosition(Object object) {
            int position = mSliders.indexOf(object);
            return position >= 0 ? position : POSITION_NONE;
        }
    }
}
