/*
 * Robolectric tests for the photo adapters: ImagePagerAdapter builds a page per image file that
 * shows a spinner until its image is loaded, and ThumbnailAdapter binds rows that pass their
 * position to a click listener. images writes real PNG files to the cache folder, so the loading
 * path has something to decode.
 */
package com.evmevio.logomaker.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evmevio.logomaker.share.TouchImageView;
import com.txb.yd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /** A 1 x 1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ArrayList<File> images(int count) throws Exception {
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(activity.getCacheDir(), "image" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Every file gets the same decoded bytes; the index in the name keeps files from
                // overwriting each other.
                out.write(Base64.decode(PNG, Base64.DEFAULT));
            }
            files.add(file);
        }
        return files;
    }

    @Test
    public void pagerPageShowsTheImageOnceLoadedAndIsRemovedOnDestroy() throws Exception {
        ImagePagerAdapter adapter = new ImagePagerAdapter(activity, images(2));
        FrameLayout pager = new FrameLayout(activity);
        activity.setContentView(pager);
        assertEquals(2, adapter.getCount());

        // instantiateItem must add the page to the container itself and return the page view,
        // which isViewFromObject then matches.
        Object page = adapter.instantiateItem(pager, 1);
        assertEquals(1, pager.getChildCount());
        assertTrue(adapter.isViewFromObject(pager.getChildAt(0), page));
        View spinner = ((View) page).findViewById(R.id.progressBar);
        TouchImageView image = ((View) page).findViewById(R.id.iv_my_photos);
        // Up to 200 rounds, each advancing the main looper's clock by 50 ms and sleeping 10 ms,
        // give the load time to finish; the spinner leaving VISIBLE ends the wait.
        for (int i = 0; i < 200 && spinner.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // INVISIBLE, not GONE, is what the loaded page sets on its spinner.
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(image.getDrawable() != null);

        // destroyItem must remove the page view it added.
        adapter.destroyItem(pager, 1, page);
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void thumbnailClickReportsItsPosition() throws Exception {
        List<Integer> clicked = new ArrayList<>();
        // clicked::add serves as the listener, so each click is recorded as its position.
        ThumbnailAdapter adapter = new ThumbnailAdapter(activity, images(3), clicked::add);
        assertEquals(3, adapter.getItemCount());

        // View type 0 and a throwaway parent; binding position 2 and clicking must report 2, the
        // bound position.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 2);
        holder.itemView.performClick();
        assertEquals(List.of(2), clicked);
    }
}
