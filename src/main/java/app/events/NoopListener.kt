package app.events

import okhttp3.EventListener

// OkHttp's listener that ignores every call event.
object NoopListener {
    val instance: EventListener = EventListener.NONE
}
