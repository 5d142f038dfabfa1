/*
 * Checks that the remove-ads membership decides whether the sent-post screen shows its ad. A
 * purchase answered while the billing flag is false leaves Global.isMember false and the ad
 * visible. When the flag is true before the main screen starts, the user is a member and the ad is
 * hidden. Both tests depend on BillingService's static sPaid flag, which setPaid changes by
 * reflection; unpay resets it after each test.
 */
package com.vs2.schedulepostinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingService;
import com.etx.scheduleinst.R;
import com.vs2.schedulepostinstagram.database.DatabaseFunctions;
import com.vs2.schedulepostinstagram.object.Global;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** Job 13: the membership purchase that removes the ads. */
public class MembershipTest extends AppTestBase {

    /**
     * Runs after every test, pass or fail, so a true flag cannot carry over into a later test.
     */
    @After
    public void unpay() throws Exception {
        setPaid(false);
    }

    @Test
    public void purchaseAnsweredUnpaidLeavesTheAd() {
        MainActivity main = startMain();
        assertFalse(Global.isMember);

        shadowOf(main).clickMenuItem(R.id.action_remove_ads);
        // The menu item starts a purchase for a result under RC_REQUEST; the test catches that
        // request and answers it itself.
        ShadowActivity.IntentForResult purchase = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Global.RC_REQUEST, purchase.requestCode);
        // The answer is RESULT_OK, but isPurchased needs both sPaid and RESULT_OK, so with sPaid
        // false the membership stays off.
        shadowOf(main).receiveResult(purchase.intent, Activity.RESULT_OK, new Intent());

        assertFalse(Global.isMember);
        assertTrue(shown(SentPostsTest.openSentPost(sentPost()), R.id.adView));
    }

    @Test
    public void paidMembershipRemovesTheAd() throws Exception {
        setPaid(true);
        startMain();

        assertTrue(Global.isMember);
        assertFalse(shown(SentPostsTest.openSentPost(sentPost()), R.id.adView));
    }

    private static int sentPost() {
        // Stores a done post of the sent type with an empty image path and time 1000, and narrows
        // the returned long row id to the int that openSentPost takes.
        return (int) DatabaseFunctions.addSchedulePost("Sent", "", "1000", Global.POST_DONE, Global.POST_SENT);
    }

    /** Plays a Play account that owns the membership; only the tests set this. */
    private static void setPaid(boolean paid) throws Exception {
        // sPaid is private and static with no setter, so reflection is the only way in;
        // setAccessible lifts the private check, and the null target suits a static field.
        Field field = BillingService.class.getDeclaredField("sPaid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }
}
