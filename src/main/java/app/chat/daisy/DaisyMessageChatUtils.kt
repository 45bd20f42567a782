/*
 * Provides chat-bubble helpers: sizing a bubble from a dp length, posting work to the main thread,
 * showing a message's send status on a MessageHolder, and wiring a voice bubble's click to start
 * or stop playback. bindSendStatus keeps the attach listener it registers in the item view's tag,
 * so a later call on the same view can remove it before adding another. setupVoiceClick keeps a
 * playing flag that its click handler and its playback callback both read and write. Progress and
 * stop updates to the duration text go through runOnMainThread.
 */
package app.chat.daisy

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import app.chat.voice.VoicePlaybackCallback
import daisy.message.app.main.audio.AudioPlayManager as VoicePlayerManager
import app.daisy.common.AttrIds
import app.daisy.common.DrawableIds
import app.daisy.common.StringIds
import app.session.AppUtils
import app.session.DateUtils
import chat.message.holder.MessageHolder
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil
import io.rong.imlib.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object DaisyMessageChatUtils {

    /**
     * Starts from 100 dp in pixels and, for a positive dp, adds three times dp's pixel value,
     * capped at the 240 dp pixel value; zero or negative dp returns the base. At density 1, dp 30
     * gives 100 + 90 = 190, while dp 50 gives 250, which is capped to 240.
     */
    fun calculateWidth(context: Context, dp: Float): Int {
        var width = AppUtils.dpToPxRounded(context, 100f)

        if (dp > 0) {
            val px = AppUtils.dpToPxRounded(context, dp)
            val max = AppUtils.dpToPxRounded(context, 240f)

            width += (px * 3)

            if (width > max) {
                width = max
            }
        }

        return width
    }

    /**
     * Each call builds a new scope on Dispatchers.Main, so the job is bound to no lifecycle; only
     * cancelling the returned Job stops it.
     */
    fun runOnMainThread(run: () -> Unit): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            run()
        }
    }

    fun bindSendStatus(
        holder: MessageHolder,
        message: Message,
        onClickDaisy: MessageCallback
    ) {
        // Only SENDING, SENT and FAILED change the views; any other status leaves them as the
        // previous binding set them.
        when(message.sentStatus) {
            Message.SentStatus.SENDING -> {
                holder.viewHolder.sendingProgress.visibility = View.VISIBLE
                holder.viewHolder.failIcon.visibility = View.GONE
                // The item view's tag holds the attach listener registered for the previous binding
                if (holder.itemView.tag != null) {
                    holder.itemView.removeOnAttachStateChangeListener(holder.itemView.tag as View.OnAttachStateChangeListener)
                }
                // The listener starts the loading animation when the item view attaches to a
                // window; an attach listener added to a view that is already attached does not
                // fire until its next attach.
                val listener = object: View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        val context = holder.viewHolder.itemView.context
                        holder.viewHolder.sendingProgress.startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                AttrIds.loadingAnim
                            )
                        )
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                }

                holder.itemView.addOnAttachStateChangeListener(listener)

                // The tag must hold only this listener type, because the removal step above casts
                // it without checking.
                holder.itemView.tag = listener
            }

            Message.SentStatus.SENT -> {
                holder.viewHolder.sendingProgress.visibility = View.GONE
                // Setting the animation to null drops any loading animation still set on the
                // hidden progress view.
                holder.viewHolder.sendingProgress.animation = null
                holder.viewHolder.failIcon.visibility = View.GONE
                (holder.itemView.tag as? View.OnAttachStateChangeListener)?.let { holder.itemView.removeOnAttachStateChangeListener(it) }
                holder.itemView.tag = null
            }

            Message.SentStatus.FAILED -> {
                holder.viewHolder.failIcon.visibility = View.VISIBLE
                holder.viewHolder.sendingProgress.visibility = View.GONE
                holder.viewHolder.sendingProgress.animation = null
                (holder.itemView.tag as? View.OnAttachStateChangeListener)?.let { holder.itemView.removeOnAttachStateChangeListener(it) }
                holder.itemView.tag = null
                // Tapping the failure icon passes this message to the callback's
                // onMessageReceived.
                holder.viewHolder.failIcon.setOnClickListener {
                    onClickDaisy.onMessageReceived(message)
                }
            }

            else -> {}
        }

    }

    fun setupVoiceClick(
        layout: View,
        proxyUrl: String,
        context: Context,
        tvDuration: TextView,
        voiceImage: ImageView,
        isSendType: Boolean
    ) {
        // The flag is captured per call, so each bound bubble tracks its own state, shared by the
        // click handler and the callback below.
        var playing = false

        layout.setOnClickListener {
            if (proxyUrl.isEmpty()) {
                AppUtils.showToastRes(StringIds.voiceUnavailable)
                return@setOnClickListener
            }
            // A second tap while playing stops the shared player and resets the icon at once,
            // rather than waiting for onStop.
            if (playing) {
                VoicePlayerManager.getInstance().stop()
                DaisyImageLoadUtil.showImage(
                    context,
                    voiceImage,
                    if (isSendType) {
                        DrawableIds.voiceRightStatic
                    } else {
                        DrawableIds.voiceLeftStatic
                    }
                )
                playing = false
            } else {
                VoicePlayerManager.getInstance()
                    .play(context, Uri.parse(proxyUrl), object : VoicePlaybackCallback {

                        // Durations in seconds
                        private var duration = 0
                        // Starts at 1 so isPlaying reports true before the first progress update
                        // arrives.
                        private var remainingDuration = 1

                        override fun onCompletion(uri: Uri) {
                            DaisyImageLoadUtil.showImage(
                                context,
                                voiceImage,
                                if (isSendType) {
                                    DrawableIds.voiceRightStatic
                                } else {
                                    DrawableIds.voiceLeftStatic
                                }
                            )
                            playing = false
                            // On completion the text returns to the full length in seconds, not
                            // the countdown.
                            tvDuration.text = DateUtils.formatDuration(duration.toLong())
                        }

                        override fun onError() {
                            AppUtils.showToastRes(StringIds.voiceUnavailable)
                        }

                        override fun onProgress(uri: Uri?, duration: Int, position: Int) {
                            // Player values are in milliseconds and are cut to whole seconds by
                            // integer division; duration 12500 with position 4000 gives 12 and 8.
                            this.duration = duration / 1000
                            this.remainingDuration = (duration - position) / 1000
                            runOnMainThread {
                                tvDuration.text = DateUtils.formatDuration(remainingDuration.toLong())
                            }

                        }

                        override fun onStart(uri: Uri) {
                            playing = true
                            DaisyImageLoadUtil.playAnimation(
                                context,
                                voiceImage,
                                if (isSendType) {
                                    DrawableIds.voiceRightAnim
                                } else {
                                    DrawableIds.voiceLeftAnim
                                }
                            )
                        }

                        override fun onStop(uri: Uri) {
                            DaisyImageLoadUtil.showImage(
                                context,
                                voiceImage,
                                if (isSendType) {
                                    DrawableIds.voiceRightStatic
                                } else {
                                    DrawableIds.voiceLeftStatic
                                }
                            )
                            playing = false
                            runOnMainThread {
                                tvDuration.text = DateUtils.formatDuration(duration.toLong())
                            }
                        }

                        override fun isPlaying(): Boolean {
                            // Because of the integer division, the last partial second counts as
                            // zero: with 900 ms left, remainingDuration is 0 and this returns
                            // false.
                            return remainingDuration > 0
                        }

                    })
            }
        }
    }


}
