/*
 * A shared zero-argument function that does nothing and returns Unit.
 */
package app.download

object NoOpFunction : kotlin.jvm.internal.Lambda<Unit>(0), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke(): Unit = Unit
}
