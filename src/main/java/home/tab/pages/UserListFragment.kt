package home.tab.pages

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * A tab page of user rows from DaisyUserShowApi: one page of PAGE_SIZE rows at a time, the first
 * replacing the list and each later one added under it; a full page lets the end of the list ask
 * for the next. Pulling down, and being shown again once getRefreshInterval seconds have passed,
 * reload the first page. Subclasses say how the rows are laid out and how a page is asked for.
 */
abstract class UserListFragment : TimedFragment() {

    var refreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    val items = Items()
    val adapter = MultiTypeAdapter(items)
    var userShowApi: DaisyUserShowApi? = null

    /** The last page was full, so more may follow. Cleared while the next page is asked for. */
    var hasMore = false

    override fun getLayoutId(): Int = R.layout.daisy_frg_user_list

    override fun getRefreshInterval(): Int = 30

    /** Registers the row binder and sets the layout manager. */
    abstract fun setupList(view: View)

    /** The first page, or the page after the rows shown. */
    abstract fun requestPage(api: DaisyUserShowApi, first: Boolean): Observable<DaisyBaseBean<DaisyUserShowResult>>

    /** Notes where the page just shown ends, for the next request. */
    abstract fun onPageShown(first: Boolean, rows: List<DaisyUserShowBean>)

    override fun initView(view: View?) {
        if (view == null) {
            return
        }
        refreshLayout = view.findViewById(R.id.refresh_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        setupList(view)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : EndlessScrollListener() {
            override fun onLoadMore() {
                if (hasMore) {
                    hasMore = false
                    loadPage(false)
                }
            }
        })
        refreshLayout?.setOnRefreshListener { loadPage(true) }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi::class.java)
        loadPage(true)
    }

    override fun onRefreshIntervalElapsed() {
        loadPage(true)
    }

    fun loadPage(first: Boolean) {
        val api = userShowApi ?: return
        subscribe(requestPage(api, first), object : DisposableObserver<DaisyBaseBean<DaisyUserShowResult>>() {
            override fun onNext(result: DaisyBaseBean<DaisyUserShowResult>) {
                if (result.wuKongOk()) {
                    val rows = result.data?.userShows ?: emptyList()
                    if (first) {
                        items.clear()
                    }
                    items.addAll(rows)
                    adapter.notifyDataSetChanged()
                    onPageShown(first, rows)
                    hasMore = rows.size >= PAGE_SIZE
                } else if (result.code == DaisyErrorCodeEnum.TOKEN_INVALID.code) {
                    MessageDialog.showReloginDialog(activity)
                } else {
                    AppUtils.showToast(result.msg)
                }
            }

            override fun onError(e: Throwable) {
                refreshLayout?.isRefreshing = false
                if (!first) {
                    hasMore = true
                }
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
