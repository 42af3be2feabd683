// Stands in for Fresco 1.13.0 (com.facebook.drawee.backends.pipeline.Fresco). The app only
// initialises it (its images load with Glide); the real one fails under Robolectric, whose
// ApplicationInfo has no nativeLibraryDir for SoLoader, and its image pipeline needs Android-only
// native libraries. So nothing is set up here.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context context) {
    }
}
