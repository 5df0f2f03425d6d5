// Stand-in for Fresco (com.facebook.drawee): nothing draws through Fresco, so initialize does
// nothing.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    public static void initialize(Context context, ImagePipelineConfig config) {
    }
}
