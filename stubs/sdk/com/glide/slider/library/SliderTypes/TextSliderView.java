// Replacement for the banner slider library's TextSliderView (com.glide.slider.library, not
// served here): a slide showing its image, loaded with Glide, across the whole slide.
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class TextSliderView extends BaseSliderView {

    private ImageView mImageView;

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (mImageView == null) {
            mImageView = new ImageView(getContext());
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bindClick(mImageView);
            Glide.with(getContext()).load(getUrl()).into(mImageView);
        }
        return mImageView;
    }
}
