// Stand-in for Crashlytics, which is not served here: a kit that does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
