// Stand-in for the ad service's interstitial ad, which no registry here serves. ExamActivity and
// Exam600Activity only declare a field of this type; no ad is ever loaded or shown.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
