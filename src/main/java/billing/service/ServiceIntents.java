package billing.service;

import android.content.Intent;

/**
 * Intents for the store's in-app billing service.
 */
public class ServiceIntents {

    /**
     * The bind intent of the store's billing service, limited to the store's package so no other
     * app can answer it.
     */
    public static Intent createBillingServiceIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }
}
