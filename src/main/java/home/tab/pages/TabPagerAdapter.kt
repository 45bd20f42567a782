package home.tab.pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.base.TimedFragment

/**
 * The pages of one MainTabFragment, in tab order. Pages are given user-visible hints as they
 * become current and stop being so (BEHAVIOR_SET_USER_VISIBLE_HINT): BaseFragment loads a page on
 * its first visible hint and TimedFragment refreshes it on a later one when due.
 */
@Suppress("DEPRECATION")
class TabPagerAdapter(fm: FragmentManager, private val pages: List<TimedFragment?>?) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    // MainTabFragment leaves unknown tab ids out, so no page is null.
    override fun getItem(position: Int): Fragment = pages!![position]!!

    override fun getCount(): Int = pages?.size ?: 0
}
