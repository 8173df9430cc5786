package app.callbacks

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.loading.TutorialFragment

/**
 * Page-change callback; [kind] 3 is the tutorial's: the last page shows the action button in place
 * of Skip.
 */
class PageChangeCallback(private val target: Any, private val kind: Int) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        when (kind) {
            3 -> {
                val binding = (target as TutorialFragment).binding
                // With no adapter the count is 0, so no position is last and Skip stays shown.
                val last = position == (binding.vpTutorial.adapter?.itemCount ?: 0) - 1
                // INVISIBLE rather than GONE, so both buttons keep their space.
                binding.skipButton.visibility = if (last) View.INVISIBLE else View.VISIBLE
                binding.actionButton.visibility = if (last) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
