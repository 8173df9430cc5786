package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.config.RemoteConfigHelper
import app.media.web.LoginState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The home screen's completion callbacks; [kind] selects the owner and what is done.
 * Kind 0: a remote config fetch finished; its values are activated and handed to the config
 * observers. Kind 10: the login screen closed; the login state is read again from its cookie.
 */
class CallbackDispatcher(private val owner: Any, private val kind: Int) :
    OnCompleteListener<Void>, ActivityResultCallback<ActivityResult> {

    override fun onComplete(task: Task<Void>) {
        when (kind) {
            0 -> {
                val config = owner as FirebaseRemoteConfig
                // Observers are told only after activation finishes, and with the fetch's success,
                // not activation's.
                config.activate().addOnCompleteListener {
                    RemoteConfigHelper.instance.notifyListeners(task.isSuccessful)
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // The result code is ignored, so the cookie decides the state even after a cancel.
            10 -> LoginState.loggedInState.value = LoginState.hasSessionCookie()
        }
    }
}
