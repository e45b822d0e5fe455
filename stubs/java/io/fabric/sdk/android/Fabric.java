// Stand-in for Fabric, which is not served here: it starts no crash reporting.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
