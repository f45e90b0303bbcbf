/*
 * Wraps xUtils image options behind this library's own Builder. Each Builder setter passes its
 * value straight to an inner xUtils builder and returns this for chaining, and build wraps the
 * result. toXOptions returns the built xUtils object for the loader.
 */
package tech.galvirix.lkclasslib.bitmap;

import android.widget.ImageView;

/**
 * Options of LK.image().bind: size, crop, corners, placeholders; held as xUtils image options.
 */
public class ImageOptions {

    private final org.xutils.image.ImageOptions options;

    /**
     * Private, so instances come only from Builder.build.
     */
    private ImageOptions(org.xutils.image.ImageOptions options) {
        this.options = options;
    }

    public org.xutils.image.ImageOptions toXOptions() {
        return options;
    }

    public static class Builder {
        /**
         * Each Builder owns its own xUtils builder, and settings build up on it until build is
         * called.
         */
        private final org.xutils.image.ImageOptions.Builder builder = new org.xutils.image.ImageOptions.Builder();

        public ImageOptions build() {
            return new ImageOptions(builder.build());
        }

        /**
         * Values are passed on unchanged; their units and defaults are those of xUtils.
         */
        public Builder setSize(int width, int height) {
            builder.setSize(width, height);
            return this;
        }

        public Builder setCrop(boolean crop) {
            builder.setCrop(crop);
            return this;
        }

        public Builder setRadius(int radius) {
            builder.setRadius(radius);
            return this;
        }

        public Builder setSquare(boolean square) {
            builder.setSquare(square);
            return this;
        }

        public Builder setCircular(boolean circular) {
            builder.setCircular(circular);
            return this;
        }

        public Builder setIgnoreGif(boolean ignoreGif) {
            builder.setIgnoreGif(ignoreGif);
            return this;
        }

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            builder.setLoadingDrawableId(loadingDrawableId);
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            builder.setFailureDrawableId(failureDrawableId);
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            builder.setImageScaleType(imageScaleType);
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            builder.setUseMemCache(useMemCache);
            return this;
        }
    }
}
