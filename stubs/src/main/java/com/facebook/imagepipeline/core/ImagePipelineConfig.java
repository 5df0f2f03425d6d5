// Stand-in for Fresco (com.facebook.imagepipeline): the image pipeline settings, ignored.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * The flag is ignored in this stub, unlike Fresco's builder, which uses it to downsample
         * images while decoding them.
         */
        public Builder setDownsampleEnabled(boolean enabled) {
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig();
        }
    }
}
