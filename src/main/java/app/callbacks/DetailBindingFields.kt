package app.callbacks

import android.widget.TextView
import app.databinding.DialogMediaInfoDetail

// The detail dialog's views under the scrambled names MultiCallback's kinds 7 and 8 use; nothing
// builds those kinds, and the dialog's binding has no such views, so the stand-ins only throw.

val DialogMediaInfoDetail.r: TextView get() = throw UnsupportedOperationException("not in the stand-in")
val DialogMediaInfoDetail.s: TextView get() = throw UnsupportedOperationException("not in the stand-in")
val DialogMediaInfoDetail.t: TextView get() = throw UnsupportedOperationException("not in the stand-in")
val DialogMediaInfoDetail.u: TextView get() = throw UnsupportedOperationException("not in the stand-in")
val DialogMediaInfoDetail.v: TextView get() = throw UnsupportedOperationException("not in the stand-in")
val DialogMediaInfoDetail.w: TextView get() = throw UnsupportedOperationException("not in the stand-in")
