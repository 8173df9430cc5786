package consent

import android.content.Context

/** What the consent manager reads the consent form's results with: the application context. */
class ConsentFormHelper(context: Context) {
    /**
     * Holds the application context so no Activity is kept alive. When that is null, context
     * itself is used.
     */
    val context: Context = context.applicationContext ?: context
}
