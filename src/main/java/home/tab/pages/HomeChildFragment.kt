package home.tab.pages

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.list.adapter.user.UserGridAdapter
import app.session.AppSession
import com.valdevia.chat.bean.api.DaisyUserShowApi
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean

/**
 * Tab 10002, the anchor wall: the anchors of every region from GET common/user-anchor, in two
 * staggered columns of UserGridAdapter cells (the picture opens the anchor's page, the call icon
 * starts a video call). Pages are numbered from 1. Online states change, so the wall is reloaded
 * when shown again after 30 s. The first page's anchors are kept for the matching screen's avatars.
 */
class HomeChildFragment : UserListFragment() {

    /** The number of the last page shown. */
    var pageNo = 0

    override fun setupList(view: View) {
        // 15 dp: the list's 5 dp start padding and the 5 dp end margin of each of the two columns.
        adapter.register(DaisyUserShowBean::class.java, UserGridAdapter(view.context, 15))
        recyclerView?.layoutManager =
            StaggeredGridLayoutManager(DaisyUserShowBean.GRID_NUM, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun requestPage(api: DaisyUserShowApi, first: Boolean) =
        api.loadUserAnchors(null, if (first) 1 else pageNo + 1, PAGE_SIZE)

    override fun onPageShown(first: Boolean, rows: List<DaisyUserShowBean>) {
        pageNo = if (first) 1 else pageNo + 1
        if (first) {
            AppSession.getInstance().setUserShows(rows)
        }
    }
}
