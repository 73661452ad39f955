// Stand-in for com.yandex.mobile.ads.common.ImpressionData (Yandex Mobile Ads, not served): the data of a shown ad.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
