/*
 * Shows one image file per ViewPager page and reveals it once Picasso has loaded it into a
 * zoomable image view. instantiateItem inflates pager_item, starts the load, adds the page to the
 * container and returns that same view as the page key. isViewFromObject matches views to keys by
 * identity, and destroyItem removes the key view. Both cast the key to LinearLayout, so
 * pager_item's root must be a LinearLayout or they throw ClassCastException.
 */
package com.evmevio.logomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.evmevio.logomaker.share.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.txb.yd.R;

import java.io.File;
import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<File> images;
    LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<File> images) {
        this.context = context;
        this.images = images;
        // The inflater is fetched once from the context and reused for every page.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned for this position.
        container.removeView((LinearLayout) object);
    }

    @Override
    public final int getCount() {
        return this.images.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = this.inflater.inflate(R.layout.pager_item, container, false);
        final TouchImageView touchImageView = page.findViewById(R.id.iv_my_photos);
        final ProgressBar progressBar = page.findViewById(R.id.progressBar);
        // Picasso decodes the file off the main thread, and the transparent placeholder fills the
        // view until then.
        RequestCreator creator = Picasso.with(this.context).load(this.images.get(position));
        creator.placeholder(R.drawable.transparent_background);
        creator.into(touchImageView, new Callback.EmptyCallback() {
            @Override
            public final void onSuccess() {
                // The spinner keeps its space while the image takes over.
                progressBar.setVisibility(View.INVISIBLE);
                // Only success is handled, so after a failed load the spinner and image view keep
                // their layout visibility.
                touchImageView.setVisibility(View.VISIBLE);
            }
        });
        // The page must be added to the container here, because ViewPager does not attach it
        // itself.
        container.addView(page);
        return page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
