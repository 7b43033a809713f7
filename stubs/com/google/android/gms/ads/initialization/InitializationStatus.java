// Stand-in for Google Mobile Ads, which no registry here serves: an ad service is not rebuilt.
package com.google.android.gms.ads.initialization;

/**
 * The state of the ad networks after the start; the stand-in has none.
 */
public interface InitializationStatus {
}
