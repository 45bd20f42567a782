package home.tab.pages

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.adapter.user.UserCardAdapter
import com.valdevia.chat.bean.api.DaisyUserShowApi
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean

/**
 * Tab 10005, the follow list: the users this user follows, newest first, from GET
 * common/user-follow, as UserCardAdapter cards (the card opens the user's page, the call button
 * starts a video call, the chat button opens the chat). Each row's pageId is the cursor of the
 * page after it. Follows made elsewhere (a user's page, the feed) show when the list is shown
 * again after 30 s.
 */
class DiscoverFragment : UserListFragment() {

    /** The pageId of the last row shown; 0 asks for the first page. */
    var lastPageId = 0L

    override fun setupList(view: View) {
        adapter.register(DaisyUserShowBean::class.java, UserCardAdapter())
        recyclerView?.layoutManager = LinearLayoutManager(view.context)
    }

    override fun requestPage(api: DaisyUserShowApi, first: Boolean) =
        api.loadUserFollows(if (first) 0L else lastPageId, PAGE_SIZE)

    override fun onPageShown(first: Boolean, rows: List<DaisyUserShowBean>) {
        if (first) {
            lastPageId = 0L
        }
        rows.lastOrNull()?.pageId?.let { lastPageId = it }
    }
}
