// Stand-in for com.yandex.mobile.ads.common.AdRequestError (Yandex Mobile Ads, not served): the error a failed load reports.
package com.yandex.mobile.ads.common;

public final class AdRequestError {
}
