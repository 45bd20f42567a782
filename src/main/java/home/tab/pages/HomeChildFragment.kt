package home.tab.pages

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.list.adapter.user.UserGridAdapter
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
 * Tab 10002, the anchor wall: the anchors of every region from GET common/user-anchor, in two
 * staggered columns of UserGridAdapter cells (the picture opens the anchor's page, the call icon
 * starts a video call). Pages are numbered from 1; a full page lets the end of the list ask for
 * the next. Pulling down, and being shown again once getRefreshInterval seconds have passed,
 * reload the first page.
 */
class HomeChildFragment : TimedFragment() {

    var refreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    val items = Items()
    val adapter = MultiTypeAdapter(items)
    var userShowApi: DaisyUserShowApi? = null

    /** The number of the last page shown. */
    var pageNo = 0

    /** The last page was full, so more may follow. Cleared while the next page is asked for. */
    var hasMore = false

    override fun getLayoutId(): Int = R.layout.daisy_frg_user_list

    // Online states change, so the wall is reloaded when shown again after 30 s.
    override fun getRefreshInterval(): Int = 30

    override fun initView(view: View?) {
        if (view == null) {
            return
        }
        refreshLayout = view.findViewById(R.id.refresh_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        // 15 dp: the list's 5 dp start padding and the 5 dp end margin of each of the two columns.
        adapter.register(DaisyUserShowBean::class.java, UserGridAdapter(view.context, 15))
        recyclerView?.layoutManager =
            StaggeredGridLayoutManager(DaisyUserShowBean.GRID_NUM, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : EndlessScrollListener() {
            override fun onLoadMore() {
                if (hasMore) {
                    hasMore = false
                    loadAnchors(pageNo + 1)
                }
            }
        })
        refreshLayout?.setOnRefreshListener { loadAnchors(1) }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi::class.java)
        loadAnchors(1)
    }

    override fun onRefreshIntervalElapsed() {
        loadAnchors(1)
    }

    /** Page 1 replaces the wall; a later page is added under it. */
    fun loadAnchors(page: Int) {
        val api = userShowApi ?: return
        subscribe(api.loadUserAnchors(null, page, PAGE_SIZE), object : DisposableObserver<DaisyBaseBean<DaisyUserShowResult>>() {
            override fun onNext(result: DaisyBaseBean<DaisyUserShowResult>) {
                if (result.wuKongOk()) {
                    val anchors = result.data?.userShows ?: emptyList()
                    if (page == 1) {
                        items.clear()
                    }
                    items.addAll(anchors)
                    adapter.notifyDataSetChanged()
                    pageNo = page
                    hasMore = anchors.size >= PAGE_SIZE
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
