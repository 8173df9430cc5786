/*
 * Shows an action menu for one downloaded media item: play, details, share, delete and open at its
 * source site. onCreateView inflates the binding and then wires the listeners, so binding must
 * exist before setupListener or onClick reads it. setupListener closes the fragment when no item
 * was given, and shows the source button only for items with a source address, picking its icon
 * and label by platform. onClick sends each view to its action through the application's download
 * manager, AppContainer or tasks posted to MainThreadDispatcher, then closes the menu.
 */
package app.downloads.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R
import com.video.downloader.VideoDownloaderApplication
import app.facebook.media.AppContainer
import app.ui.BaseBindingFragment
import app.databinding.DialogMediaFileOperation
import app.media.MediaInfo
import media.MediaRegistry
import app.util.ActionTask
import app.util.MainThreadDispatcher
import app.util.ShareTextTask

class MediaFileOperationFragment(val mediaInfo:MediaInfo?=null): BaseBindingFragment(),View.OnClickListener {
    /**
     * Set only in onCreateView; any read before then throws.
     */
    lateinit var binding: DialogMediaFileOperation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        binding = DialogMediaFileOperation.inflate(inflater, container, false)
        // Must follow the inflate because setupListener reads binding.
        setupListener()
        return binding.root
    }
    private fun setupListener(){
        binding.tvPlay.setOnClickListener(this)
        binding.tvInfo.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)

        // A fragment built without an item has nothing to act on, so it closes at once.
        if (mediaInfo!=null){
            binding.tvOpenInBrowser.apply {
                // An empty mediaSourceFrom hides the button and gives it no listener, so onClick
                // never receives it.
                if (mediaInfo!!.mediaSourceFrom.isNotEmpty()) {
                    visibility = View.VISIBLE
                    setOnClickListener(this@MediaFileOperationFragment)
                    // Checked in order Twitter, Facebook, TikTok, Instagram, and the first match
                    // wins; a source matching none keeps the layout's icon and text but stays
                    // visible.
                    if (MediaRegistry.isTwitter(mediaInfo!!.source)) {
                        setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_twitter), null, null, null)
                        setText(R.string.open_in_twitter)
                    }else if (MediaRegistry.isFacebook(mediaInfo!!.source)) {
                        setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_facebook), null, null, null)
                        setText(R.string.open_in_facebook)
                    } else if (MediaRegistry.isTikTok(mediaInfo!!.source)) {
                        setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_tiktok), null, null, null)
                        setText(R.string.open_in_tiktok)
                    } else if (MediaRegistry.isInstagram(mediaInfo!!.source)) {
                        setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_instagram), null, null, null)
                        setText(R.string.open_in_instagram)
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }else{
            dismiss()
        }
    }
    override fun onClick(v: View?) {
        // Guards every action below, which all read the item.
        if (mediaInfo==null) return
        val container=VideoDownloaderApplication.instance.downloadManager
        when(v){
            binding.tvPlay ->{
                AppContainer.launchPlayer(requireContext(),mediaInfo!!,mediaInfo!!.localUri)
            }
            binding.tvInfo ->{
                // Any detail dialog already shown under the same tag is closed first, so only one
                // is on screen.
                val dialogFragment = parentFragmentManager.findFragmentByTag(MediaInfoDetailDialog.TAG)
                if (dialogFragment is DialogFragment) {
                    dialogFragment.dismiss()
                }
                MediaInfoDetailDialog(mediaInfo!!).show(parentFragmentManager, MediaInfoDetailDialog.TAG)
            }
            binding.tvShare ->{
                container.runInBackground(requireContext(),mediaInfo!!)
            }
            binding.tvDelete ->{
                val media=mediaInfo!!
                // The confirm dialog is built from the context, not from this fragment, and its OK
                // action goes through the application object, so it still works after the dismiss
                // at the end of onClick.
                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                builder.setMessage(requireContext().getString(R.string.confirm_delete_file_message))
                builder.setNegativeButton(R.string.cancel_button_label) { _, _ -> }
                builder.setPositiveButton(R.string.ok_button_label) { _, _ ->
                    VideoDownloaderApplication.instance.downloadManager.deleteMediaInfo(media)
                }
                // Back press and outside taps do not close it; only Cancel or OK do.
                builder.setCancelable(false)
                val alertDialog: AlertDialog = builder.create()
                alertDialog.show()
            }
            binding.tvOpenInBrowser ->{
                val source=mediaInfo!!.source
                val url=mediaInfo!!.mediaSourceFrom
                // This checks Facebook before Twitter, the reverse of setupListener's order; an
                // item matching one platform gets the same result either way.
                when {
                    MediaRegistry.isFacebook(source) -> {
                        MainThreadDispatcher.post(ActionTask(requireActivity(),1,url))
                    }
                    MediaRegistry.isTwitter(source) -> {
                        MainThreadDispatcher.post(ActionTask(requireActivity(),2,url))
                    }
                    MediaRegistry.isTikTok(source) -> {
                        // Splits at the first '@': "123@maker" gives id "123" and userName
                        // "maker". indexOf must be above 0, so a leading '@' or none gives two
                        // empty strings.
                        val (id,userName)=if (url.indexOf('@')>0){
                            Pair(url.substring(0,url.indexOf('@')),
                                url.substring(url.indexOf('@')+1)
                            )
                        }else Pair("","")
                        // The last argument is 2 for TikTok and 1 for Instagram.
                        MainThreadDispatcher.post(ShareTextTask(requireActivity(),id,userName,2))
                    }
                    MediaRegistry.isInstagram(source) -> {
                        val (id,userName)=if (url.indexOf('@')>0){
                            Pair(url.substring(0,url.indexOf('@')),
                                url.substring(url.indexOf('@')+1)
                            )
                        }else Pair("","")
                        MainThreadDispatcher.post(ShareTextTask(requireActivity(),id,userName,1))
                    }
                }
            }
        }
        // Runs after every click that passes the null guard, whatever the action.
        dismiss()
    }
}
