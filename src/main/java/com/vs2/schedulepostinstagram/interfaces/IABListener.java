/*
 * Callback for the outcome of an in-app purchase.
 */
package com.vs2.schedulepostinstagram.interfaces;

public interface IABListener {

    // Purchase made successfully.
    public void onPurchaseSuccessfull();

    public void onPurchaseRemaining();

}
