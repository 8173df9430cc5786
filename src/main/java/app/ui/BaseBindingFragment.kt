package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets (quality choice, invalid link, media details, file actions):
 * each inflates its own view in onCreateView.
 */
open class BaseBindingFragment : BottomSheetDialogFragment()
