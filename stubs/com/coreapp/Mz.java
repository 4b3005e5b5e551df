// Stand-in for the analytics SDK, which cannot be had: same class and method the app calls, doing
// nothing.
package com.coreapp;

import android.content.Context;

public class Mz {
    public static void init(Context context) {
    }
}
