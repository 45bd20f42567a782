/*
 * Filters each incoming IM message through a fixed series of checks, then either deletes it
 * locally or forwards it on the "ds_message_receive" LiveEventBus channel. handleReceived applies
 * the checks in order: balance, time window, video content, VIP status, and then whether the
 * sender must be looked up. Unknown senders are fetched from the server with searchAnchor and
 * cached in DbManager before the message is posted. Both network calls share a lazily created
 * static bizApi, run on the io scheduler and deliver results on the main thread.
 */
package app.session;

import android.text.TextUtils;

import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.msg.DaisyCallVideoMessage;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtra;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse;
import com.valdevia.chat.bean.bean.msg.DaisyMockVideoMessageDb;
import com.valdevia.chat.bean.bean.msg.DaisySystemVoiceMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;

import app.common.GsonHelper;
import app.chat.im.ImClient;
import media.proxycache.Preloader;
import media.proxycache.ProxyCacheManager;
import app.widget.storage.DbManager;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class IncomingMessageHandler {
    public static DaisyCommonBizApi bizApi;

    public static void handleReceived(DaisyMessageExtra extra, Message message, UserInfo rongUser) {
        final boolean isVip = AppSession.getInstance().isVip();

        MessageContent content = message.getContent();

        // Users holding a balance of 60 or more never see these messages: a balance of 60 deletes
        // the message at once, before any other check, while 59 continues.
        if (AppSession.getInstance().getUserInfo().getBalance() >= 60) {
            acknowledge(message.getMessageId());
            return;
        }

        // Outside the time window the message is deleted, and when the extra asks for an answer
        // (answerNeeded 1) the server is notified with a robot response; passing null means no
        // local response message is posted.
        if (!isInTimeWindow(extra)) {
            acknowledge(message.getMessageId());

            if (extra.getAnswerNeeded() == 1) {
                sendRobotResponse(extra.getMsgId(), extra.getSid(), null);
            }
            return;
        }

        // Video messages are never forwarded. When a resource URL is present it is preloaded
        // through the proxy cache and recorded in DbManager as a mock video message for this user;
        // the message is then deleted either way.
        if (content instanceof DaisyCallVideoMessage) {
            DaisyCallVideoMessage videoMessage = (DaisyCallVideoMessage) message.getContent();

            if (videoMessage != null && !TextUtils.isEmpty(videoMessage.getResUrl())) {
                Preloader.preload(ProxyCacheManager.instance.getProxy(DaisyApp.appContext).getProxyUrl(videoMessage.getResUrl()), null);

                DaisyMockVideoMessageDb db = new DaisyMockVideoMessageDb();
                // The sender uid comes from the target id with ImClient's prefix removed, and it
                // must then be numeric for Long.parseLong.
                db.setUid(Long.parseLong(ImClient.removePrefix(message.getTargetId())));
                db.setUrl(videoMessage.getResUrl());
                db.setMyUid(AppSession.getInstance().getUserInfo().getUid());
                db.setReceivedTime(System.currentTimeMillis());
                db.setExtra(((DaisyCallVideoMessage)content).getExtra());
                db.setFromType(1);
                DbManager.updateMockVideoMessage(db);
            }

            acknowledge(message.getMessageId());
            return;
        }

        // VIP users reach this point only for non-video messages inside the window, and those are
        // deleted as well.
        if (isVip) {
            acknowledge(message.getMessageId());
            return;
        }

        // When no query is needed, the sender's IM profile is cached locally if complete, and the
        // message is posted right away.
        if (extra.getQueryNeeded() == 0) {
            syncUser(rongUser);
            LiveEventBus.get("ds_message_receive", Message.class).post(message);
            return;
        }

        // Strips every occurrence of "global-yame" to get the id used both as the DbManager key
        // and as the numeric uid for searchAnchor.
        final String userId = rongUser.getUserId().replaceAll("global-yame", "");

        // A sender already cached locally is posted without a network call; otherwise posting
        // waits on fetchAnchorAndDeliver.
        if (DbManager.findRemoteUserByUid(userId) != null) {
            LiveEventBus.get("ds_message_receive", Message.class).post(message);
        } else {
            fetchAnchorAndDeliver(message, userId);
        }
    }

    public static void acknowledge(int id) {
        // Deletes the single message by its IM message id through ImClient; every rejecting path
        // in handleReceived ends here.
        ImClient.deleteMessagesByIds(new int[]{id});
    }

    public static DaisyMessageExtra parseExtra(Message message) {
        String json = null;
        // Only text, image, system-voice and call-video contents carry an extra; other types,
        // empty extras and any parse exception all yield null.
        MessageContent content = message.getContent();
        try {
            if (content instanceof TextMessage) {
                json = ((TextMessage) content).getExtra();
            } else if (content instanceof ImageMessage) {
                json = ((ImageMessage) content).getExtra();
            } else if (content instanceof DaisySystemVoiceMessage) {
                json = ((DaisySystemVoiceMessage) content).getExtra();
            } else if (content instanceof DaisyCallVideoMessage) {
                json = ((DaisyCallVideoMessage) content).getExtra();
            }

            if (TextUtils.isEmpty(json)) {
                return null;
            }

            return GsonHelper.getInstance().fromJson(json, DaisyMessageExtra.class);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static void sendRobotResponse(String msgId, long uid, DaisyMessageExtraResponse response) {
        if (bizApi == null) {
            bizApi = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class);
        }
        // Fire-and-forget: the boolean result is ignored, and the observer disposes itself on
        // completion or error.
        bizApi.msgResponseRobot(msgId, uid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
                    @Override
                    public void onNext(DaisyBaseBean<Boolean> resp) {}

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });

        // The local response event is posted right after subscribing, without waiting for the
        // server's reply.
        if (response != null) {
            LiveEventBus.get("ds_insert_a_response_message").post(response);
        }
    }

    public static void syncUser(UserInfo rongUser) {
        // Requires the id, name and portrait all to be present, since saveRemoteUser stores each
        // of them; an incomplete profile is skipped silently.
        if (rongUser == null || rongUser.getUserId() == null
                || rongUser.getName() == null
                || rongUser.getPortraitUri() == null) {
            return;
        }
        DbManager.saveRemoteUser(
                rongUser.getUserId().replaceAll("global-yame", ""),
                rongUser.getName(),
                rongUser.getPortraitUri().toString());
    }

    // timeRange 形如 "开始时间#结束时间"（HH:mm:ss），仅比较当天的时分秒
    public static boolean isInTimeWindow(DaisyMessageExtra extra) {
        if (extra.getTimeLimit() == 0 || TextUtils.isEmpty(extra.getTimeRange())) {
            return true;
        }
        String[] range = extra.getTimeRange().split("#");
        try {
            Date now = new Date();
            // Formatting and reparsing the current time drops the date, so now, start and end all
            // fall on the same base day and compare by time of day in the default time zone.
            Date nowParsed = new SimpleDateFormat("HH:mm:ss")
                    .parse(new SimpleDateFormat("HH:mm:ss").format(now));
            Date start = new SimpleDateFormat("HH:mm:ss").parse(range[0]);
            Date end = new SimpleDateFormat("HH:mm:ss").parse(range[1]);
            // Both bounds are exclusive and start must precede end. With "09:00:00#18:00:00",
            // 12:30:00 passes but 18:00:00 fails, and a range such as "22:00:00#02:00:00" matches
            // no time.
            return nowParsed.before(end) && nowParsed.after(start);
        } catch (ParseException e) {
            // An unparseable time string counts as outside the window, which makes handleReceived
            // delete the message.
            return false;
        }
    }

    public static void fetchAnchorAndDeliver(Message message, String userId) {
        if (bizApi == null) {
            bizApi = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class);
        }
        bizApi.searchAnchor(Long.valueOf(userId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyUserInfo>>() {
                    @Override
                    public void onNext(DaisyBaseBean<DaisyUserInfo> resp) {
                        // The user is saved before posting, so the next message from this sender
                        // finds it in DbManager and skips the lookup; a failed or empty response
                        // deletes the message instead.
                        if (resp.wuKongOk() && resp.getData() != null) {
                            DaisyUserInfo info = resp.getData();
                            String avatar = info.getAvatar();
                            DbManager.saveRemoteUser(userId, info.getNickName(), avatar);
                            LiveEventBus.get("ds_message_receive", Message.class).post(message);
                        } else {
                            acknowledge(message.getMessageId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error also deletes the message, so it is never delivered.
                        acknowledge(message.getMessageId());
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

}
