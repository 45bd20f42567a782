/*
 * Builds a tabbed pager whose pages and titles come from a string array picked by tabType, and
 * restyles the custom tab views as the selection moves. initView finds the pager and tab bar, has
 * loadTabs fill tabFragments and tabTitles, hands the fragments to TabPagerAdapter, then gives
 * every tab a custom view from createTabView. The selection listener keeps selectedTabPosition
 * current, and onHiddenChanged reads it to refresh the visible page.
 */
package home.tab

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.conversation.ConversationListFragment
import app.discover.feed.DiscoverFeedFragment
import app.profile.ProfileFragment
import app.ui.base.BaseFragment
import app.ui.base.TimedFragment
import com.google.android.material.tabs.TabLayout
import com.solradex.chat.daisy.R
import home.tab.pages.DiscoverFragment
import home.tab.pages.HomeChildFragment
import home.tab.pages.TabPagerAdapter
import match.ui.MatchFragment

/**
 * Hosts a pager of tab pages chosen by tabType. setTabType must run before initView, because
 * loadTabs reads tabType only at view creation.
 * Open, because DaisyMainActivity keeps its type-2 host, ChatTabFragment, in a MainTabFragment field.
 */
open class MainTabFragment : BaseFragment() {

    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    var tabTitles: List<String>? = null
    var tabFragments: List<TimedFragment?>? = null
    // Picks the title array read in loadTabs(); 5 hides the tab bar
    @JvmField
    var tabType = 1
    var selectedTabPosition: Int = 0
    var viewCache: HashMap<Any, Any>? = null

    override fun getLayoutId(): Int = R.layout.daisy_frg_tab

    override fun lazyLoad() {
        // do nothing
    }

    override fun initView(view: View?) {
        if (view == null) {
            return
        }
        viewPager = view.findViewById(R.id.view_pager)
        tabLayout = view.findViewById(R.id.tab_layout)
        // INVISIBLE rather than GONE, so the bar still takes up its layout space.
        if (tabType == 5) {
            tabLayout?.visibility = View.INVISIBLE
        }
        // This runs after tabLayout is assigned, so the tabs that loadTabs adds go into this bar.
        loadTabs()
        viewPager?.let { pager ->
            pager.isSaveFromParentEnabled = false
            pager.adapter = TabPagerAdapter(childFragmentManager, tabFragments)
            tabLayout?.setupWithViewPager(pager)
            // Keeps every page alive off screen, so no page's view is destroyed when the user
            // switches tabs.
            pager.offscreenPageLimit = tabFragments!!.size
            // setupWithViewPager has just rebuilt the tabs from the adapter, so this count is read
            // after that rebuild, and createTabView takes each index i as a position in tabTitles.
            val count = tabLayout?.tabCount!!
            for (i in 0 until count) {
                tabLayout?.getTabAt(i)?.customView = createTabView(i)
            }
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTabUnselectedStyle(tab)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabSelectedStyle(tab)
                }
            })
        }
    }


    fun clearCache() {
        viewCache?.clear()
    }

    @SuppressLint("InflateParams")
    fun createTabView(position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.daisy_itm_frg_home_tab, null)
        val tabIcon = view.findViewById<ImageView>(R.id.hd_tabicon)!!
        val tabTextResult = view.findViewById<TextView>(R.id.hd_tabtext)!!
        tabIcon.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
        tabTextResult.text = tabTitles!![position]
        val tp: TextPaint = tabTextResult.paint
        tp.isFakeBoldText = position == 0
        tabTextResult.setTag(TAG_KEY, "$tabType$position")
        context?.resources?.let {
            tabTextResult.setTextColor(it.getColor(if (position == 0) R.color.daisy_home_tab_selected else R.color.daisy_home_tab_unselected))
        }
        return view
    }

    @SuppressLint("ResourceType")
    private fun loadTabs() {
        context?.run {
            // A tabType with no case here, such as 3, uses the same discover array as 1.
            val stringArray: Array<String> = resources.getStringArray(when(tabType) {
                5 -> {
                    // 个人中心
                     R.array.daisy_str_tab_personal_title
                }
                4 -> {
                    // 消息中心
                    R.array.daisy_str_tab_msg_title
                }
                2 -> {
                    // 首页大tab下
                    R.array.daisy_str_tab_home_title
                }
                1 -> {
                    // 全站发现
                    R.array.daisy_str_tab_discover_title
                }
                else -> {
                    R.array.daisy_str_tab_discover_title
                }
            })
            // Both lists are replaced with new ones, so a second call does not add to the tabs of
            // the first.
            tabFragments = ArrayList()
            tabTitles = ArrayList()
            for (str in stringArray) {
                // Each item is "<tabId>#<title>"
                val itm = str.split("#")
                // An item such as "10003#Title" gives tabId 10003, which maps to MatchFragment. A
                // non-numeric id throws NumberFormatException, and an item without "#" throws on
                // itm[1].
                val tabId = itm[0].toInt()
                val tabTitle = itm[1]
                val fragment: TimedFragment? = when (tabId) {
                    10000 -> {
                        DiscoverFeedFragment.newInstance(0)
                    }
                    10001 -> {
                        DiscoverFeedFragment.newInstance(1)
                    }
                    10002 -> {
                        HomeChildFragment()
                    }
                    10003 -> {
                        // 撮合
                        MatchFragment()
                    }
                    10004 -> {
                        //消息
                        ConversationListFragment()
                    }
                    10005 -> {
                        DiscoverFragment()
                    }
                    10006 -> {
                        //个人中心
                        ProfileFragment()
                    }
                    else -> {
                        null
                    }
                }
                // A tab is added for every array item, even when its id maps to no fragment.
                tabLayout?.newTab()?.run {
                    tabLayout?.addTab(this)
                }
                // A fragment and its title are added together, or not at all, so the two lists
                // keep the same length and indexes. Ids with no case here add nothing to either
                // list.
                fragment?.run {
                    (tabFragments as ArrayList<TimedFragment?>).add(this)
                    (tabTitles as ArrayList<String>).add(tabTitle)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone at this point, so anything cached for it is dropped.
        clearCache()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally saves no state
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            tabFragments?.run {
                // The index is the last tab that was selected, or 0 if none has been selected yet.
                // Only that page is asked to refresh when this fragment is shown again.
                this[selectedTabPosition]?.run {
                    refreshIfDue()
                }
            }
        }
    }

    fun setTabType(tType: Int) {
        tabType = tType
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun setTabSelectedStyle(tab: TabLayout.Tab?) {
        // Tabs without a custom view are left unstyled. A null tab throws at the !! here.
        if (tab!!.customView == null) return
        val tabTextResult = tab.customView!!.findViewById(R.id.hd_tabtext) as TextView?
        if (tabTextResult == null || tab.customView == null) return
        val tp: TextPaint = tabTextResult.paint
        tp.isFakeBoldText = true
        tab.customView!!.findViewById<ImageView>(R.id.hd_tabicon)!!.visibility = View.VISIBLE
        // onHiddenChanged reads this later to find the page to refresh.
        selectedTabPosition = tab.position
        // This is true only for the tag "21", which is the second tab when tabType is 2; that tab
        // gets the match colour when selected.
        val a1 = tabTextResult.getTag(TAG_KEY) == "21"
        context?.resources?.let {
            tabTextResult.setTextColor(it.getColor(if(a1) R.color.daisy_home_tab_match_selected else R.color.daisy_home_tab_selected))
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun setTabUnselectedStyle(tab: TabLayout.Tab?) {
        if (tab!!.customView == null) return
        val tabTextResult = tab.customView!!.findViewById(R.id.hd_tabtext) as TextView?
        if (tabTextResult == null) return
        val tp: TextPaint = tabTextResult.paint
        tp.isFakeBoldText = false
        tab.customView!!.findViewById<ImageView>(R.id.hd_tabicon)!!.visibility = View.INVISIBLE
        // The unselected check tests "20", the first tab when tabType is 2, and not the "21" that
        // the selected style tests.
        val a1 = tabTextResult.getTag(TAG_KEY) == "20"
        context?.resources?.let {
            tabTextResult.setTextColor(it.getColor(if(a1) R.color.daisy_home_tab_match_unselected else R.color.daisy_home_tab_unselected))
        }
    }

    companion object {
        /**
         * The value is -99. It is used as the key for the view tag that holds the tabType and
         * position text.
         */
        private const val TAG_KEY = 0 - 99
    }
}
