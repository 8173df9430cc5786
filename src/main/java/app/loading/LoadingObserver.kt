/*
 * Implements one LiveData-style Observer whose kind chooses both the fragment type that owner is
 * cast to and what the emitted value means. Kind 0 receives a map of placement results and flags
 * the loading screen when the select_language entry holds an ad. Kind 1 receives a Boolean for
 * banner visibility and adjusts the settings content's bottom padding. Kind 2 and every other kind
 * receive maps as well; they build or insert a native ad view for select_language or quit_app into
 * the owner's adContainer. A value of the wrong type makes the casts throw.
 */
package app.loading

import ads.AdsLifecycleObserver
import ads.ResultEntry
import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.config.RemoteConfigHelper
import app.downloads.ui.QuitDialogFragment
import logging.DebugLog
import app.ui.ViewLayoutListener
import com.all.social.video.downloader.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

// One observer class shared by several screens; kind selects the owner and its handling.
class LoadingObserver(private val owner: Fragment, private val kind: Int) : Observer<Any?> {
    /**
     * Each branch casts owner and value without checks, so an observer must be registered with the
     * kind that matches its fragment and source.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as LoadingFragment
                val map = value as HashMap<*, *>
                // A missing key and a null ad both leave the flag untouched; it is only ever set
                // to true here, never cleared.
                val entry = map["select_language"] as ResultEntry?
                if (entry?.ad != null) {
                    fragment.languageAdLoaded.set(true)
                }
            }

            1 -> {
                val fragment = owner as SettingsFragment
                // When true, the bottom padding is made room for the banner; when false, it is
                // reset to zero. Left, top and right padding are always kept.
                val visible = value as Boolean
                if (visible) {
                    val contentLayout = fragment.binding.contentLayout
                    val paddingLeft = fragment.binding.contentLayout.paddingLeft
                    val paddingTop = fragment.binding.contentLayout.paddingTop
                    val paddingRight = fragment.binding.contentLayout.paddingRight
                    val bannerHeight = AdsLifecycleObserver.getBannerHeight(fragment.requireContext())
                    val windowManager =
                        fragment.requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics = DisplayMetrics()
                    // The dp to px conversion uses densityDpi / 160; at 480 dpi the 4dp gap
                    // becomes 480 * 4 / 160 = 12 px, added to the banner height.
                    windowManager.defaultDisplay.getMetrics(metrics)
                    // Banner height plus a 4dp gap
                    contentLayout.setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        bannerHeight + (metrics.densityDpi * 4.0f / 160.0f).toInt()
                    )
                } else {
                    val contentLayout = fragment.binding.contentLayout
                    val paddingLeft = fragment.binding.contentLayout.paddingLeft
                    val paddingTop = fragment.binding.contentLayout.paddingTop
                    contentLayout.setPadding(paddingLeft, paddingTop, fragment.binding.contentLayout.paddingRight, 0)
                }
            }

            2 -> {
                val fragment = owner as SelectLanguageFragment
                val map = value as HashMap<*, *>
                // A missing entry clears the bottom padding instead of showing an ad.
                val entry = map["select_language"] as ResultEntry?
                if (entry != null) {
                    val ad = entry.ad
                    val view: View?
                    if (ad is NativeAd) {
                        val adView = LayoutInflater.from(fragment.context)
                            .inflate(R.layout.admob_native_ad_big_item, null, false) as NativeAdView
                        view = adView
                        view.visibility = View.VISIBLE
                        val iconView = view.findViewById<ImageView>(R.id.ad_icon)!!
                        if (ad.icon != null) {
                            iconView.visibility = View.VISIBLE
                            // A missing icon hides the icon view rather than leaving a blank slot.
                            iconView.setImageDrawable(ad.icon!!.drawable)
                        } else {
                            iconView.visibility = View.GONE
                        }
                        adView.setIconView(iconView)
                        val headlineView = view.findViewById<TextView>(R.id.ad_headline)!!
                        headlineView.text = ad.headline
                        adView.setHeadlineView(headlineView)
                        val bodyView = view.findViewById<TextView?>(R.id.ad_body)
                        if (bodyView != null) {
                            bodyView.text = ad.body
                            adView.setBodyView(bodyView)
                        }
                        val mediaView = view.findViewById<MediaView?>(R.id.ad_media)
                        if (mediaView != null) {
                            adView.setMediaView(mediaView)
                            if (ad.mediaContent != null) {
                                // The media view is registered even when there is no media
                                // content, so the layout stays consistent.
                                mediaView.setMediaContent(ad.mediaContent)
                            }
                        }
                        val button = view.findViewById<Button>(R.id.ad_call_to_action)!!
                        if (ad.callToAction != null) {
                            button.visibility = View.VISIBLE
                            button.text = ad.callToAction
                        } else {
                            button.visibility = View.GONE
                        }
                        adView.setCallToActionView(button)
                        // setNativeAd comes after all asset views are registered, so the ad is
                        // attached to a fully populated view.
                        adView.setNativeAd(ad)
                    } else if (ad is View) {
                        view = ad
                    } else {
                        view = null
                    }
                    if (view != null) {
                        // The layout listener is attached before insertion, so it sees the first
                        // layout pass of the new ad view.
                        view.addOnLayoutChangeListener(ViewLayoutListener(fragment, 2))
                        // Clearing first means repeated emissions replace the ad instead of
                        // stacking views.
                        fragment.binding.adContainer.removeAllViews()
                        fragment.binding.adContainer.addView(view)
                    }
                } else {
                    val contentLayout = fragment.binding.contentLayout
                    val paddingLeft = fragment.binding.contentLayout.paddingLeft
                    val paddingTop = fragment.binding.contentLayout.paddingTop
                    contentLayout.setPadding(paddingLeft, paddingTop, fragment.binding.contentLayout.paddingRight, 0)
                }
            }

            else -> {
                val fragment = owner as QuitDialogFragment
                val map = value as HashMap<*, *>
                // A null entry or an ad that is neither a NativeAd nor a View leaves the container
                // as it is.
                val entry = map["quit_app"] as ResultEntry?
                if (fragment.activity != null && fragment.context != null) {
                    if (entry?.ad is NativeAd) {
                        val adView = LayoutInflater.from(fragment.context)
                            .inflate(R.layout.admob_native_ad_big_item, null, false) as NativeAdView
                        // entry is non-null here because entry?.ad is NativeAd only holds when
                        // entry exists.
                        val ad = entry!!.ad as NativeAd
                        adView.visibility = View.VISIBLE
                        val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
                        if (ad.icon != null) {
                            iconView.visibility = View.VISIBLE
                            iconView.setImageDrawable(ad.icon!!.drawable)
                        } else {
                            iconView.visibility = View.GONE
                        }
                        adView.setIconView(iconView)
                        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                        headlineView.text = ad.headline
                        adView.setHeadlineView(headlineView)
                        val bodyView = adView.findViewById<TextView?>(R.id.ad_body)
                        if (bodyView != null) {
                            bodyView.text = ad.body
                            adView.setBodyView(bodyView)
                        }
                        val mediaView = adView.findViewById<MediaView?>(R.id.ad_media)
                        if (mediaView != null) {
                            adView.setMediaView(mediaView)
                            if (ad.mediaContent != null) {
                                mediaView.setMediaContent(ad.mediaContent)
                            }
                            // Cap the media height to a configured share of the screen height
                            val context = adView.context
                            val display =
                                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                            val point = Point()
                            display.getSize(point)
                            val ratio = RemoteConfigHelper.getNativeAdsHeightRatio()
                            // Example: a 2000 px screen with ratio 0.3 gives a maxHeight of 600,
                            // so a layout height of 800 is cut to 600. MATCH_PARENT and
                            // WRAP_CONTENT are negative, so they never exceed the cap and are left
                            // alone.
                            val maxHeight = (point.y * ratio).toInt()
                            DebugLog.log("AdmobNativeAdViewItemHolder ${mediaView.layoutParams.height} , $maxHeight , $ratio")
                            if (mediaView.layoutParams.height > maxHeight) {
                                mediaView.layoutParams.height = maxHeight
                                // The new height only takes effect after a relayout is requested.
                                mediaView.requestLayout()
                                DebugLog.log("AdmobNativeAdViewItemHolder ${mediaView.width} , ${mediaView.height}")
                            }
                        }
                        val button = adView.findViewById<Button>(R.id.ad_call_to_action)
                        if (ad.callToAction != null) {
                            button.visibility = View.VISIBLE
                            button.text = ad.callToAction
                        } else {
                            button.visibility = View.GONE
                        }
                        adView.setCallToActionView(button)
                        adView.setNativeAd(ad)
                        fragment.binding.adContainer.removeAllViews()
                        fragment.binding.adContainer.addView(adView)
                    } else if (entry?.ad is View) {
                        fragment.binding.adContainer.removeAllViews()
                        fragment.binding.adContainer.addView(entry!!.ad as View)
                    }
                }
            }
        }
    }
}
