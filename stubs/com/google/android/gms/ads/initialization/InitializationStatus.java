// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: only
// the members this app calls; loads and shows complete on the main looper.
package com.google.android.gms.ads.initialization;

/** The stand-in has no adapters to report on. */
public class InitializationStatus {
}
