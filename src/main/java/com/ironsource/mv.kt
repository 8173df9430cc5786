package com.ironsource

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.download.DownloadManager
import app.media.MediaInfo
import java.io.File

/**
 * The app's own runnable (kind 11): offers an item's file to other apps through the share sheet.
 * A plain file is handed over through the app's FileProvider, a MediaStore item by its own Uri.
 */
class mv(val kind: Int, val item: MediaInfo, val context: Context, val manager: DownloadManager) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                var uri = Uri.parse(item.localUri)
                // Only file Uris need wrapping; a MediaStore Uri is shared as it is, with read
                // access granted by the flag.
                if ("file" == uri.scheme) {
                    // getUriForFile throws unless this authority and path are covered by a
                    // declared provider; a Uri with no path throws on the !!.
                    uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(uri.path!!))
                }
                val extension = MimeTypeMap.getFileExtensionFromUrl(item.fileName)
                val intent = Intent(Intent.ACTION_SEND)
                    .setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: item.type)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // A null title leaves the chooser with its default title.
                context.startActivity(Intent.createChooser(intent, null))
            }
        }
    }
}
