// Stand-in for the ad SDK, which cannot be had: same class and method the app calls, doing nothing.
package com.coreapp;

import android.app.Activity;

public class A {
    public static void f(Activity activity) {
    }
}
