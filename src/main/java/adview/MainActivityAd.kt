package adview

import app.media.MediaInfo

/**
 * The main activity as the ads and screens see it: full-screen ads hide its content container while
 * they show, and its language, download and quit actions are reached through it.
 */
interface MainActivityAd {
    /**
     * Implemented by the main activity; ad code casts it to MainActivity to reach
     * contentContainer.
     */
    fun applyLanguage(languageCode: String)

    fun downloadMedia(mediaInfo: MediaInfo, showTut: Boolean)

    fun showQuitConfirm()
}
