package app.tasks

import androidx.customview.widget.ViewDragHelper
import com.google.android.material.carousel.CarouselLayoutManager

// Material members that RunnableDispatcher uses only in kinds nothing builds; the library keeps
// them private or package-private, so the stand-ins only throw.

/** The side-sheet behaviour as RunnableDispatcher's kind 3 casts it, without a view type. */
typealias SideSheetBehavior = com.google.android.material.sidesheet.SideSheetBehavior<*>

/**
 * Every member in this file throws UnsupportedOperationException when reached, so none of them can
 * be called from running code.
 */
val SideSheetBehavior.viewDragHelper: ViewDragHelper?
    get() = throw UnsupportedOperationException("not in the stand-in")

fun SideSheetBehavior.setStateInternal(state: Int): Unit = throw UnsupportedOperationException("not in the stand-in")

fun CarouselLayoutManager.refreshKeylineState(): Unit = throw UnsupportedOperationException("not in the stand-in")
