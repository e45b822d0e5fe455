// Stand-in for Google Mobile Ads (play-services-ads), which is not served here. No ad network is
// reached: initialising only records the app id.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String applicationId;

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
