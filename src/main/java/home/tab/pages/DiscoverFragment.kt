package home.tab.pages

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.list.adapter.user.UserCardAdapter
import app.session.AppUtils
import app.ui.base.TimedFragment
import app.ui.dialog.MessageDialog
import app.ui.scroll.EndlessScrollListener
import com.dalrania.chat.base.utils.DaisyRetrofitUtil
import com.solradex.chat.daisy.R
import com.valdevia.chat.bean.api.DaisyUserShowApi
import com.valdevia.chat.bean.bean.base.DaisyBaseBean
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowResult
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum
import io.reactivex.observers.DisposableObserver
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Tab 10005, the follow list: the users this user follows, newest first, from GET
 * common/user-follow, as UserCardAdapter cards (the card opens the user's page, the call button
 * starts a video call, the chat button opens the chat). Each row's pageId is the cursor of the
 * page after it; a full page lets the end of the list ask for the next. Pulling down, and being
 * shown again once getRefreshInterval seconds have passed, reload the first page.
 */
class DiscoverFragment : TimedFragment() {

    var refreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    val items = Items()
    val adapter = MultiTypeAdapter(items)
    var userShowApi: DaisyUserShowApi? = null

    /** The pageId of the last row shown; 0 asks for the first page. */
    var lastPageId = 0L

    /** The last page was full, so more may follow. Cleared while the next page is asked for. */
    var hasMore = false

    override fun getLayoutId(): Int = R.layout.daisy_frg_user_list

    // Follows made elsewhere (a user's page, the feed) show when the list is shown again after 30 s.
    override fun getRefreshInterval(): Int = 30

    override fun initView(view: View?) {
        if (view == null) {
            return
        }
        refreshLayout = view.findViewById(R.id.refresh_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        adapter.register(DaisyUserShowBean::class.java, UserCardAdapter())
        recyclerView?.layoutManager = LinearLayoutManager(view.context)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : EndlessScrollListener() {
            override fun onLoadMore() {
                if (hasMore) {
                    hasMore = false
                    loadFollows(lastPageId)
                }
            }
        })
        refreshLayout?.setOnRefreshListener { loadFollows(0L) }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi::class.java)
        loadFollows(0L)
    }

    override fun onRefreshIntervalElapsed() {
        loadFollows(0L)
    }

    /** The first page (pageId 0) replaces the list; a later page is added under it. */
    fun loadFollows(pageId: Long) {
        val api = userShowApi ?: return
        subscribe(api.loadUserFollows(pageId, PAGE_SIZE), object : DisposableObserver<DaisyBaseBean<DaisyUserShowResult>>() {
            override fun onNext(result: DaisyBaseBean<DaisyUserShowResult>) {
                if (result.wuKongOk()) {
                    val follows = result.data?.userShows ?: emptyList()
                    if (pageId == 0L) {
                        items.clear()
                        lastPageId = 0L
                    }
                    items.addAll(follows)
                    adapter.notifyDataSetChanged()
                    follows.lastOrNull()?.pageId?.let { lastPageId = it }
                    hasMore = follows.size >= PAGE_SIZE
                } else if (result.code == DaisyErrorCodeEnum.TOKEN_INVALID.code) {
                    MessageDialog.showReloginDialog(activity)
                } else {
                    AppUtils.showToast(result.msg)
                }
            }

            override fun onError(e: Throwable) {
                refreshLayout?.isRefreshing = false
            }

            override fun onComplete() {
                refreshLayout?.isRefreshing = false
            }
        })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
