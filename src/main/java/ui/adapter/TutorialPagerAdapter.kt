/*
 * Feeds ViewPager2 five pages, creating a new tutorial step fragment for whichever position it
 * asks; FragmentStateAdapter keeps and restores the fragments' state.
 */
package ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.loading.TutorialStep1Fragment
import app.loading.TutorialStep2Fragment
import app.loading.TutorialStep3Fragment
import app.loading.TutorialStep4Fragment
import app.loading.TutorialStep5Fragment

/**
 * The tutorial's five pages, in step order.
 */
class TutorialPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 5

    /**
     * Positions run 0 to 4, so else serves position 4.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TutorialStep1Fragment()
        1 -> TutorialStep2Fragment()
        2 -> TutorialStep3Fragment()
        3 -> TutorialStep4Fragment()
        else -> TutorialStep5Fragment()
    }
}
