package home.tab

/**
 * The host of the home bottom tab (type 2, R.array.daisy_str_tab_home_title: the anchor wall and
 * match). DaisyMainActivity creates it in switchTab(2) and keeps it in a MainTabFragment field; it
 * is a MainTabFragment in all but its class, so that tab can be told apart by type.
 */
class ChatTabFragment : MainTabFragment()
