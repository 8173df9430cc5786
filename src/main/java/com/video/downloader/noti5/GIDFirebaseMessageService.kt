/*
 * Receives push messages, takes a message id from the message's extras bundle, preferring the
 * "google.message_id" key over "message_id", and logs it together with a string-only data map. The
 * map is built from the bundle only when the message has none yet. Nothing else is done with the
 * message.
 */
package com.video.downloader.noti5

import android.os.BaseBundle

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import logging.DebugLog

import androidx.collection.ArrayMap

class GIDFirebaseMessageService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val bundle: BaseBundle = message.b
        var messageId = bundle.getString("google.message_id")
        // When neither key is present, messageId stays null and the log line shows "null".
        if (messageId == null) {
            messageId = bundle.getString("message_id")
        }

        // Build the data map from the bundle's string entries when it hasn't been built yet.
        if (message.c == null) {
            val jsonObject = ArrayMap<String, String>()
            val extras = message.b
            for (key in extras.keySet()) {
                val value = extras[key]
                if (value is String) {
                    // Reserved keys are dropped: "gcm.n.title" or "from" is skipped, while "url"
                    // would be copied.
                    if (key.startsWith("google.")
                        || key.startsWith("gcm.")
                        || key == "from"
                        || key == "message_type"
                        || key == "collapse_key"
                    ) {
                        continue
                    }
                    jsonObject.put(key, value)
                }
            }
            // Storing the map means a later pass over the same message skips the rebuild.
            message.c = jsonObject
        }
        val data = message.c

        DebugLog.log("GIDFirebaseMessageService onMessageReceived $messageId , $data")
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
