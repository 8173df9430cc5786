package i3

/** MainActivity names the marker of the ads' host activity from here. */
typealias MainActivityAd = adview.MainActivityAd
