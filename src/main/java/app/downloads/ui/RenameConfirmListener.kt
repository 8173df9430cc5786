/*
 * Checks the typed name and, if it passes, asks the download manager to rename the item while
 * keeping the old extension.
 */
package app.downloads.ui

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.video.downloader.VideoDownloaderApplication
import java.util.regex.Pattern

class RenameConfirmListener(private val nameInput:EditText?,private val renameDialog:RenameDialog,private val alertDialog:AlertDialog):View.OnClickListener{

    override fun onClick(v: View?) {
        val inputText=nameInput?.text?.toString()
        if (inputText != null) {
            // The whole text must consist of word characters, whitespace or the other listed
            // characters; "a.b" fails on the dot, and empty text fails because of '+'.
            if (!Pattern.compile("^[\\w\\s-_]+$").matcher(inputText).find()){
                renameDialog.errorText.value = RenameDialog.FILE_NAME_INVALID
            }else{
                val downloadManager=VideoDownloaderApplication.instance.downloadManager
                val fileName=renameDialog.mediaInfo.fileName
                // The extension is everything after the last dot: "clip.mp4" with input "new"
                // becomes "new.mp4". With no dot, lastIndexOf gives -1, so "clip" becomes
                // "new.clip".
                downloadManager.renameMedia(renameDialog.mediaInfo,inputText+"."+fileName.substring(fileName.lastIndexOf(".")+1),MediaClickAction(1,alertDialog,renameDialog))
            }
        }
    }
}
