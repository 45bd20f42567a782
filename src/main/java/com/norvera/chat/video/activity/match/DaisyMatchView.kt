/*
 * Shows a "matching in progress" animation: the signed-in user's avatar loads into a fixed image,
 * and other users' avatars from the session's user-show list pulse through the child image views
 * of an inner layout. Each constructor inflates the layout, collects those child views as slots
 * and posts five delayed runnables that start five independent animation chains. Each step of a
 * chain picks the next slot and the next user through a shared counter, loads the image and runs a
 * fade-and-scale animation lasting 3 to 7 seconds. When that animation ends, the step hides the
 * slot and calls the next step. stop() clears a flag that ends each chain at its next step.
 */
package com.norvera.chat.video.activity.match

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.children
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil
import app.session.AppUtils
import app.session.AppSession
import app.common.AppConfig
import app.res.LayoutIds
import app.res.ViewIds

// 匹配中
class DaisyMatchView : RelativeLayout {

    /**
     * Property initializers run before this body, so initialCount is already 5 and avatarViews
     * already holds an array when the chains are scheduled.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Both the user's own avatar and the cycled avatars are requested resized to the bar
        // height.
        avatarSizePx = AppConfig.getBarHeight(context)
        LayoutInflater.from(context).inflate(LayoutIds.matchView, this)
        container = findViewById<RelativeLayout>(ViewIds.matchContainer)

        val userInfo = AppSession.getInstance().getUserInfo()
        val myAvatar = findViewById<ImageView>(ViewIds.myAvatar)
        DaisyImageLoadUtil.loadImage(
            context,
            AppUtils.toResizedUrl(
                userInfo.avatar,
                AppConfig.getBarHeight(context)
            ),
            myAvatar
        )
        matchLayout = findViewById<RelativeLayout>(ViewIds.avatarLayout)

        // Every direct child of the avatar layout becomes a slot and is later cast to ImageView;
        // the !! throws if that layout is not found.
        avatarViews = matchLayout?.children?.toList()?.toTypedArray()!!
        viewCount = avatarViews.size

        // Five runnables start five chains, each delayed by a random 0 to 2000 ms so the
        // animations begin at different times.
        repeat(initialCount) {
            container?.postDelayed(SlotRefresher(this), (Math.random() * 2000).toLong())
        }
    }

    /**
     * Does the same setup as the two-argument constructor and also passes a default style to the
     * superclass.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        avatarSizePx = AppConfig.getBarHeight(context)
        LayoutInflater.from(context).inflate(LayoutIds.matchView, this)
        container = findViewById<RelativeLayout>(ViewIds.matchContainer)

        val userInfo = AppSession.getInstance().getUserInfo()
        val myAvatar = findViewById<ImageView>(ViewIds.myAvatar)
        DaisyImageLoadUtil.loadImage(
            context,
            AppUtils.toResizedUrl(
                userInfo.avatar,
                AppConfig.getBarHeight(context)
            ),
            myAvatar
        )
        matchLayout = findViewById<RelativeLayout>(ViewIds.avatarLayout)

        avatarViews = matchLayout?.children?.toList()?.toTypedArray()!!
        viewCount = avatarViews.size

        repeat(initialCount) {
            container?.postDelayed(SlotRefresher(this), (Math.random() * 2000).toLong())
        }
    }

    /**
     * Cleared by stop(); each chain checks this flag before it starts another animation.
     */
    private var running: Boolean = true
    private var container: RelativeLayout? = null
    private var matchLayout: RelativeLayout? = null
    private var avatarViews: Array<View> = emptyArray()
    private val initialCount = 5
    private var viewCount = 0
    /**
     * Shared by all chains; each step uses one value, so slots and users are visited in
     * round-robin order.
     */
    private var nextIndex = 0
    /**
     * Inclusive bounds, in seconds, of the random animation length.
     */
    private val minSeconds = 3
    private val maxSeconds = 7
    /**
     * Start and end scale, and peak scale, of each avatar pulse.
     */
    private val minScale = 0.7f
    private val maxScale = 1.2f
    private var avatarSizePx = 0

    /**
     * 图标切换替换与执行动画
     */
    fun showNextAvatar() {
        val uesrShows = AppSession.getInstance().getUserShows()
        val avatarCount = uesrShows.size
        // Returning here schedules nothing further, so the calling chain ends for good; an empty
        // user list or a call to stop() ends each chain this way.
        if (container == null || !running || avatarCount == 0) return
        // Slots and users wrap independently: with 4 slots and 10 users, nextIndex 6 picks slot 2
        // and user 6.
        val avatar = avatarViews[nextIndex % viewCount] as ImageView

        val showBean = uesrShows[nextIndex % avatarCount] as DaisyUserShowBean
        DaisyImageLoadUtil.loadImage(
            context,
            AppUtils.toResizedUrl(
                showBean.avatar, avatarSizePx
            ), avatar
        )

        // Alpha goes 0, 1, 0 while scale goes 0.7, 1.2, 0.7, so the avatar grows while fading in
        // and shrinks while fading out.
        val alphaAnimation = ObjectAnimator.ofFloat(avatar, "alpha", 0f, 1f, 0f)
        val scaleXAnimation = ObjectAnimator.ofFloat(avatar, "scaleX", minScale, maxScale, minScale)
        val scaleYAnimation = ObjectAnimator.ofFloat(avatar, "scaleY", minScale, maxScale, minScale)

        AnimatorSet().apply {
            playTogether(alphaAnimation, scaleXAnimation, scaleYAnimation)
            // A random value in [3, 8) is floored to a whole number from 3 to 7 seconds; for
            // example, 0.5 gives 2.5 + 3 = 5.5, which floors to 5, so 5000 ms.
            duration = Math.floor(Math.random() * (maxSeconds - minSeconds + 1) + minSeconds).toLong() * 1000
            // The listener's end callback calls showNextAvatar again, and that call keeps this
            // chain going.
            addListener(AvatarAnimationListener(avatar, this@DaisyMatchView,showBean))
            start()
        }
        // The counter is raised after the animation starts, so the next step of any chain takes
        // the following slot and user.
        nextIndex++
    }

    /**
     * Animations already running play to their end; only each chain's next step is skipped.
     */
    fun stop() {
        running = false
    }

    /**
     * The constructors post one of these with a delay to start each chain.
     */
    class SlotRefresher(private val matchView: DaisyMatchView) : Runnable {
        override fun run() {
            matchView.showNextAvatar()
        }
    }

    class AvatarAnimationListener(
        private val avatar: ImageView,
        private val matchView: DaisyMatchView,
        private val showBean: DaisyUserShowBean
    ) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animator: Animator) {
        }

        /**
         * The finished slot stays hidden until a later step picks it again and its start callback
         * shows it.
         */
        override fun onAnimationEnd(animator: Animator) {
            avatar.visibility = View.INVISIBLE
            matchView.showNextAvatar()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
            avatar.visibility = View.VISIBLE
        }

    }
}
