// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdViewBinder (Yandex Mobile Ads, not served): which views of
// a NativeAdView show which part of the ad.
package com.yandex.mobile.ads.nativeads;

import android.view.View;

/**
 * Keeps only the title and body views: every other setter ignores its view and just returns the
 * builder, so a binder built here holds nothing but the container, title and body.
 */
public final class NativeAdViewBinder {
    final NativeAdView nativeAdView;
    final View titleView;
    final View bodyView;

    private NativeAdViewBinder(Builder builder) {
        nativeAdView = builder.nativeAdView;
        titleView = builder.titleView;
        bodyView = builder.bodyView;
    }

    public static final class Builder {
        private final NativeAdView nativeAdView;
        private View titleView;
        private View bodyView;

        public Builder(NativeAdView nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        public Builder setAgeView(View view) {
            return this;
        }

        public Builder setBodyView(View view) {
            bodyView = view;
            return this;
        }

        public Builder setCallToActionView(View view) {
            return this;
        }

        public Builder setDomainView(View view) {
            return this;
        }

        public Builder setFaviconView(View view) {
            return this;
        }

        public Builder setFeedbackView(View view) {
            return this;
        }

        public Builder setIconView(View view) {
            return this;
        }

        public Builder setMediaView(View view) {
            return this;
        }

        public Builder setPriceView(View view) {
            return this;
        }

        public Builder setRatingView(View view) {
            return this;
        }

        public Builder setReviewCountView(View view) {
            return this;
        }

        public Builder setSponsoredView(View view) {
            return this;
        }

        public Builder setTitleView(View view) {
            titleView = view;
            return this;
        }

        public Builder setWarningView(View view) {
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
