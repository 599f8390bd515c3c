package com.belrafen.ca;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belrafen.imageloader.ImageOptions;
import com.belrafen.util.ImageLoader;

/** An ImageView that shows the picture at a URL, with a placeholder until it has loaded. */
public class CommonImageView extends ImageView {
    public CommonImageView(Context context) {
        super(context);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, ImageOptions.getDefault());
    }

    public void setImageUrl(String url, ImageOptions options) {
        setImageUrl(url, options.createPlaceholder());
    }

    public void setImageUrl(String url, Drawable placeholder) {
        ImageLoader.getInstance().displayImage(url, this, placeholder);
    }

    /** defaultRes: the drawable shown until the picture has loaded, and if it can't be. */
    public void setImageUrl(String url, int defaultRes) {
        setImageUrl(url, getContext().getDrawable(defaultRes));
    }
}
