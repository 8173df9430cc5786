package adview

/** Marks the activity whose content container full-screen ads hide while they show. */
interface MainActivityAd
