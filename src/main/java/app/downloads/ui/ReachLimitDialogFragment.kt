/*
 * Daily-download-limit dialog. It fills its message with the free_daily_download value from remote
 * config, and it gives the close icon, the shop area and the watch-ads area each a
 * ReachLimitClickListener carrying one of the companion mode constants. The media passed to the
 * constructor is stored only in the arguments bundle, and the listeners read it back through
 * mediaInfo.
 */
package app.downloads.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.databinding.LimitDialogBase
import app.config.RemoteConfigHelper
import app.media.MediaInfo
import com.all.social.video.downloader.R

class ReachLimitDialogFragment(
    mediaInfo: MediaInfo? = null
) : DialogFragment() {
    // Kept in the arguments, which a dialog recreated after a rotation gets back.
    val mediaInfo: MediaInfo? get() = arguments?.getSerializable("mediaInfo") as MediaInfo?

    init { if (mediaInfo != null) arguments = Bundle().apply { putSerializable("mediaInfo", mediaInfo) } }

    private lateinit var binding: LimitDialogBase

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = LimitDialogBase.inflate(layoutInflater)
        val builder = AlertDialog.Builder(requireContext(), theme).setView(binding.root)
        // Replaces the {{limit_daily_download}} placeholder with the remote value, e.g. a value of
        // 5 puts 5 into the message text.
        binding.label.text = resources.getString(R.string.reach_limit_daily_download_msg)
            .replace(
                "{{limit_daily_download}}",
                RemoteConfigHelper.instance.getLong("free_daily_download")
                    .toString()
            )
        binding.icon.setOnClickListener(
            ReachLimitClickListener(
                this,
                CLOSE
            )
        )
        binding.rightContainer.setOnClickListener(
            ReachLimitClickListener(
                this,
                SHOP
            )
        )
        binding.leftContainer.setOnClickListener(
            ReachLimitClickListener(
                this,
                WATCH_ADS
            )
        )
        return builder.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateDialog has already run by this point, so the dialog exists; a transparent window
        // background leaves only the layout's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        /**
         * The values match the modes tested in ReachLimitClickListener, where WATCH_ADS falls to
         * the else branch.
         */
        const val CLOSE = 0
        const val SHOP = 1
        const val WATCH_ADS = 2
    }
}
