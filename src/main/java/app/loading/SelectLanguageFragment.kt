/*
 * Builds the language picker: it logs entry events on a first open, lists a fixed set of language
 * codes with the current one selected, and links native and banner ads to the view lifecycle. A
 * placement ad is requested when the view is made, and the native ad is destroyed in
 * onDestroyView.
 */
package app.loading

import ads.AdsLifecycleObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.appsflyer.AnalyticsLogger
import app.databinding.ImageListBaseBinding
import download.PlacementManager
import app.tasks2.PreferenceStore
import com.all.social.video.downloader.R
import ui.adapter.LanguageAdapter
import limits.AdLimits
import analytics.FirebaseAnalyticsHelper
import model.Language
import binding.ViewBindingBase
import java.util.Locale

class SelectLanguageFragment : Fragment() {
    lateinit var binding: ImageListBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Missing arguments and a missing key both count as a first open.
        val firstOpen = if (arguments != null) {
            requireArguments().getBoolean("isFirstOpen", true)
        } else {
            true
        }

        if (firstOpen) {
            // Any Firebase failure is swallowed, so the second analytics call and the screen setup
            // still run.
            try {
                FirebaseAnalyticsHelper.getInstance().analytics.logEvent("enter_language_screen", null as Bundle?)
            } catch (e: Throwable) {
            }
            AnalyticsLogger.logEvent2("enter_language_screen", null)
        }
        AdLimits.logScreen("SelectLanguageScreenView")

        binding = ViewBindingBase.inflate(inflater, R.layout.fragment_select_language, container, false, null) as ImageListBaseBinding

        val languageList = listOf(
            Language("en"),
            Language("hi"),
            Language("de"),
            Language("pt"),
            Language("es"),
            Language("fr"),
            Language("it"),
            Language("in"),
            Language("zh-TW"),
            Language("vi")
        )

        // An empty or missing saved code falls back to the system language, e.g. a device in
        // French preselects "fr".
        var currentLang = PreferenceStore.getPreferences(requireContext()).getString("pref_language_code", "")
        if (currentLang.isNullOrEmpty()) {
            currentLang = Locale.getDefault().language
        }

        val adapter = LanguageAdapter(languageList, currentLang)
        binding.list.adapter = adapter

        val adLifecycleObserver = AdsLifecycleObserver.instance
        adLifecycleObserver.observeNativeVisibility(
            viewLifecycleOwner,
            LoadingObserver(this@SelectLanguageFragment, 2)
        )

        binding.icon.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this, 6))
        adLifecycleObserver.showAdForPlacement(requireContext(), "select_language", PlacementManager.names.get("select_language"))
        adLifecycleObserver.observeBannerVisibility(viewLifecycleOwner, SelectLanguageObserver())
        return binding.root
    }

    /**
     * The native ad for this placement is destroyed with the view, before super runs.
     */
    override fun onDestroyView() {
        val instance = AdsLifecycleObserver.instance
        instance.destroyNativeAd("select_language")
        super.onDestroyView()
    }
}
