/*
 * Turns an OkHttp async result into one callback call with a code and text. A transport failure
 * reports 404, a non-200 response reports its code, and both pass an empty string.
 */
package app.util

import app.billing.VerifyPurchaseLambda
import logging.DebugLog
import app.streams.StreamUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

public class NetworkCallback(val callback: VerifyPurchaseLambda?) : Callback {

    override fun onFailure(call: Call, exception: IOException) {
        DebugLog.log("NetworkUtils post err : $exception")
        callback?.invoke(404, "")
    }

    override fun onResponse(call: Call, response: Response) {
        DebugLog.log("NetworkUtils post onResponse : $response , " + response.code)
        if (response.code == 200) {
            val inputStream = response.body?.byteStream()
            // A 200 response with no body invokes no callback at all.
            if (inputStream != null) {
                try {
                    // If read throws or returns null, the failure is caught below and the callback
                    // gets 200 with an empty string.
                    val result = StreamUtils.read(inputStream)
                    callback?.invoke(response.code, result!!)
                } catch (throwable: Throwable) {
                    callback?.invoke(response.code, "")
                }
            }
        } else {
            callback?.invoke(response.code, "")
        }
    }
}
