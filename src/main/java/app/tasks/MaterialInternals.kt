package app.tasks

import android.view.View
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout

// Material internals under their scrambled names, which RunnableDispatcher uses only in kinds
// nothing builds; the library keeps them private, so the stand-ins only throw.

/** The side-sheet behaviour as RunnableDispatcher's kind 3 casts it, without a view type. */
typealias SideSheetBehavior = com.google.android.material.sidesheet.SideSheetBehavior<*>

/** The side sheet's drag helper, as kind 3 uses it. */
interface SheetSettler {
    fun continueSettling(): Boolean
}

val SideSheetBehavior.i: SheetSettler?
    get() = throw UnsupportedOperationException("not in the stand-in")

val SideSheetBehavior.h: Int
    get() = throw UnsupportedOperationException("not in the stand-in")

fun SideSheetBehavior.w(state: Int): Unit = throw UnsupportedOperationException("not in the stand-in")

fun CarouselLayoutManager.p0(): Unit = throw UnsupportedOperationException("not in the stand-in")

val TextInputLayout.f: View
    get() = throw UnsupportedOperationException("not in the stand-in")
