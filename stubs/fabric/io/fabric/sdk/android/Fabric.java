// Do-nothing stand-in for the crash-reporting SDK, which no registry reached here serves.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static Fabric with(Context context, Crashlytics... kits) {
        return new Fabric();
    }
}
