package app.tasks3

import android.app.Activity
import ads.AdsLifecycleObserver

/** showInterstitialIfReady for the Java-typed Function0 that ResultCallback's kind 27 hands on. */
fun AdsLifecycleObserver.showInterstitialIfReady(activity: Activity, placement: String, next: kotlin.jvm.functions.Function0<*>) =
    showInterstitialIfReady(activity, placement) { next.invoke() }
