// Do-nothing stand-in for the crash-reporting SDK, which no registry reached here serves.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
