/*
 * Shows image files as thumbnail rows in a RecyclerView and reports taps by position to a listener
 * supplied by the caller. onCreateViewHolder inflates row_creation into a ThumbnailHolder that
 * caches its image view. onBindViewHolder loads the file at that position through Picasso, scaled
 * to the view, and sets a click handler for the row. getItemCount reads the size of the list
 * passed to the constructor, so it tracks later changes to that list.
 */
package com.evmevio.logomaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.txb.yd.R;

import java.io.File;
import java.util.ArrayList;

public final class ThumbnailAdapter extends RecyclerView.Adapter {
    private ArrayList<File> images = new ArrayList<>();
    OnThumbnailClickListener listener;
    final Context context;
    int screenHeight;
    int screenWidth;

    public interface OnThumbnailClickListener {
        void onItemClick(int position);
    }

    public ThumbnailAdapter(Context context, ArrayList<File> images, OnThumbnailClickListener listener) {
        this.context = context;
        this.images = images;
        // The context must be an Activity, because any other Context makes this cast throw
        // ClassCastException.
        this.screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        this.screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
        // A non-recyclable holder is not reused for another position, so RecyclerView inflates new
        // rows through onCreateViewHolder instead.
        thumbnailHolder.setIsRecyclable(false);
        RequestCreator creator = Picasso.with(this.context).load(this.images.get(position));
        // fit() resizes the decoded image to the ImageView's measured size and waits until the
        // view has been laid out.
        creator.fit();
        creator.into(thumbnailHolder.image, new Callback.EmptyCallback() {
            @Override
            public final void onSuccess() {
                // nothing to do once the thumbnail is loaded
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reports the position captured when this row was bound, for example 3 for the
                // fourth file. The listener must not be null, or this throws NullPointerException
                // on tap.
                ThumbnailAdapter.this.listener.onItemClick(position);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent gives the row its layout params, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_creation, parent, false));
    }

    public final class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ThumbnailHolder(View view) {
            super(view);
            // The lookup runs once per holder, and each bind reuses the cached view.
            this.image = view.findViewById(R.id.iv_cake_image);
        }
    }
}
