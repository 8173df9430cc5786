// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: only
// the members this app calls; loads and shows complete on the main looper.
package com.google.ads.mediation.admob;

/** The network that serves the stand-in's ads; named as the key of network extras. */
public class AdMobAdapter {
}
