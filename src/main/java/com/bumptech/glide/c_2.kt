package com.bumptech.glide

/** The base of the app's banner holders (BannerAdView for AdMob, BannerAd for MAX). */
open class c_2
