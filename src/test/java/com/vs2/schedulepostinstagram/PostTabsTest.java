/*
 * Checks the main screen's tab pager and the photo tab. The first test reads the
 * SlidingTabLayout's first child as the strip of tab views and compares each tab with the
 * tab_titles array. It also checks that the pager's adapter builds the text, photo and send
 * fragments at positions 0 to 2, and that tapping the third tab moves the pager there. The second
 * test picks a photo, removes it through the confirmation dialog, and expects the default image
 * back with the remove button hidden.
 */
package com.vs2.schedulepostinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.fragment.PostFragment;
import com.vs2.schedulepostinstagram.fragment.PostImageFragment;
import com.vs2.schedulepostinstagram.fragment.PostSendFragment;
import com.vs2.schedulepostinstagram.view.SlidingTabLayout;

import org.junit.Test;

/** Jobs 1 to 3: the start with its three tabs, and the photo tab. */
public class PostTabsTest extends AppTestBase {

    @Test
    public void startShowsThreeTitledTabsOverTheTextPhotoAndSendPages() {
        MainActivity activity = startMain();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_schedule_post);
        // The tab views sit in a LinearLayout that is the layout's child 0, not directly inside
        // SlidingTabLayout, hence the extra getChildAt.
        LinearLayout strip = (LinearLayout) ((SlidingTabLayout) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        String[] titles = activity.getResources().getStringArray(R.array.tab_titles);

        // There must be exactly three tab views, and each one's text must equal the title at the
        // same index.
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }
        // instantiateItem takes the pager as its container; each position must give its own
        // fragment type: 0 for text, 1 for photo, 2 for send.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof PostFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof PostImageFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof PostSendFragment);
        // mEditPost is a static field on PostFragment; it must be set once the pages are built,
        // and SendTest writes post text straight into it.
        assertNotNull(PostFragment.mEditPost);

        // A click on the third tab must both move the pager to item 2 and mark that tab view
        // selected.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
    }

    @Test
    public void pickedPhotoIsShownAndRemovedAfterConfirmation() throws Exception {
        MainActivity activity = startMain();
        ImageView photo = (ImageView) activity.findViewById(R.id.image_photo);

        // After the pick, the bitmap is expected in PostImageFragment's static bitmapPhoto and the
        // remove button must be visible.
        pickPhoto(activity);
        assertNotNull(PostImageFragment.bitmapPhoto);
        assertTrue(shown(activity, R.id.image_photo_remove));

        activity.findViewById(R.id.image_photo_remove).performClick();
        // The photo is removed only once the dialog is confirmed, so the checks below come after
        // the confirmation.
        confirmLatestDialog();
        // getCreatedFromResId reports which resource the ImageView's drawable was made from, here
        // the default image.
        assertEquals(R.drawable.img_default, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertFalse(shown(activity, R.id.image_photo_remove));
    }
}
