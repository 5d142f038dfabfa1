/*
 * Stand-in for Google Play's in-app billing service, which no registry here serves and which is not
 * rebuilt. It is set up with the app's public key and answers every ownership query and every
 * purchase as not paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingService {

    private static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    // Always false here; no code of the app sets it.
    private static boolean sPaid = false;

    public BillingService(Context context, String base64PublicKey) {
    }

    public boolean isOwned(String sku) {
        return sPaid;
    }

    /**
     * Opens Play's purchase screen for the sku; its answer reaches the activity's
     * onActivityResult under requestCode.
     */
    public void launchPurchase(Activity activity, String sku, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).setPackage("com.android.vending").putExtra("sku", sku), requestCode);
    }

    public boolean isPurchased(int resultCode, Intent data) {
        return sPaid && resultCode == Activity.RESULT_OK;
    }
}
