/*
 * Shows the signed-in user's IM conversations as a list that reloads whenever the status LiveData
 * in EmoticonViewModel receives a value, which lazyLoad posts once at start and again on each IM
 * event from LiveEventBus. Each reload asks ImClient for conversations, and the callback converts
 * them into DaisyMessageConversationBean entries in conversations. It pins the official entry
 * first and the customer service entry second, and creates a default entry for either one when it
 * is absent. rebuildList then puts the shared placeholder ahead of those entries and diffs the
 * result into the adapter's items, while row deletes go through confirmRemoveConversation.
 */
package app.conversation;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdevia.chat.bean.bean.common.DaisyOfficialMessage;
import com.valdevia.chat.bean.bean.common.DaisyPlaceholderBean;
import com.valdevia.chat.bean.bean.duser.DaisyRemoteUserInfo;
import com.valdevia.chat.bean.bean.msg.DaisyMessageConversationBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.ui.dialog.MessageDialog;
import app.list.adapter.misc.PlaceholderAdapter;
import app.ui.base.BaseListFragment;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DiffCallback;
import app.common.AppConfig;
import app.common.GsonHelper;
import app.common.ProductUtils;
import app.chat.im.ImClient;
import app.widget.storage.DbManager;
import app.chat.module.core.LayoutIds;
import app.chat.module.core.StringIds;
import chat.message.adapter.ConversationAdapter;
import app.chat.daisy.MessageTextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends BaseListFragment {
    /**
     * Set in initView; lazyLoad reads it right away, so initView must run first or lazyLoad throws
     * NullPointerException.
     */
    public EmoticonViewModel viewModel;
    /**
     * Refilled from scratch by each successful load and read by rebuildList; it holds only
     * conversation rows, never the placeholder.
     */
    public final List<DaisyMessageConversationBean> conversations =
            new ArrayList<>();
    /**
     * One instance is reused as the first row of every rebuilt list.
     */
    public final DaisyPlaceholderBean placeholder =
            new DaisyPlaceholderBean(5);
    /**
     * Read once when the fragment is constructed, so the session must already hold user info then;
     * it is passed to MessageTextUtils with each latest message.
     */
    public final String currentUid = String.valueOf(AppSession.getInstance().getUserInfo().getUid());

    public ConversationListFragment() {
    }

    /**
     * Asynchronous: it returns at once and the list changes only when ImClient calls back; on
     * error the current list stays as it is and a toast is shown.
     */
    public final void loadConversations() {
        RongIMClient.ResultCallback<List<Conversation>> loadCallback = new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppUtils.showToastRes(StringIds.loadFailed);
            }

            @Override
            public void onSuccess(List<Conversation> conversationList) {
                // The callback can arrive after the fragment is detached, when getString would
                // throw IllegalStateException; the result is dropped and conversations stays
                // untouched.
                if (!isAdded()) {
                    return;
                }

                // Cleared before the loop, so a null or empty result leaves only the two default
                // entries added below.
                conversations.clear();
                boolean officialExist = false;
                boolean customerExist = false;

                if (conversationList != null) {
                    for (int i = 0; i < conversationList.size(); ++i) {
                        Conversation conversation = conversationList.get(i);

                        // Conversations whose target id lacks this marker are skipped entirely,
                        // and their unread counts are left alone.
                        if (conversation.getTargetId().contains("global-yame")) {
                            DaisyMessageConversationBean messageBean = new DaisyMessageConversationBean();
                            String targetId = ImClient.removePrefix(conversation.getTargetId());
                            messageBean.setUid(targetId);
                            messageBean.setUnreadMessageCount(conversation.getUnreadMessageCount());
                            messageBean.setSendTime(conversation.getSentTime());
                            messageBean.setTargetId(conversation.getTargetId());
                            messageBean.setMessage(MessageTextUtils.getMessageText(conversation.getLatestMessage(), currentUid));
                            messageBean.setLatestMessageId(conversation.getLatestMessageId());

                            // Reserved service accounts: only the customer service one is listed
                            if ((":" + "100002:100005:100006:100007:100008:100009:100010:100011" + ":").contains(":" + targetId + ":")) {
                                // Reaching here means the id matched the reserved list as a whole
                                // colon-delimited token: for target id 100005 the code searches
                                // for ":100005:", while 10000 becomes ":10000:" and matches
                                // nothing.
                                if (AppConfig.appId.equals(targetId)) {
                                    String customerService = getString(StringIds.customerServiceName);
                                    messageBean.setNickname(customerService);

                                    // With no readable latest message, the entry gets the default
                                    // text, send time 0 and no unread count, the same values as
                                    // the default entry built after the loop.
                                    if (TextUtils.isEmpty(messageBean.getMessage())) {
                                        messageBean.setMessage(getString(StringIds.defaultMessage));
                                        messageBean.setSendTime(0L);
                                        messageBean.setUnreadMessageCount(0);
                                    }

                                    // Placed right after the official entry, if already present
                                    conversations.add((officialExist ? 1 : 0), messageBean);
                                    // The flag stops a second, default customer service entry from
                                    // being added after the loop.
                                    customerExist = true;
                                } else {
                                    // Other reserved ids never appear in this list, so their
                                    // unread status is cleared instead.
                                    ImClient.clearUnreadStatusAndNotify(targetId, false);
                                }
                            } else if ("100001".equals(targetId)) {
                                // Official account: its message body is JSON
                                String official = getString(StringIds.officialName);
                                messageBean.setNickname(official);

                                // The latest message text is parsed as a DaisyOfficialMessage; any
                                // exception, malformed JSON included, falls back to the same
                                // defaults as an empty customer service entry.
                                try {
                                    DaisyOfficialMessage officialMessage = GsonHelper.getInstance()
                                            .fromJson(messageBean.getMessage(), DaisyOfficialMessage.class);
                                    messageBean.setMessage(ProductUtils.
                                            getPaySuccessMessage(getContext(), officialMessage));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    messageBean.setMessage(getString(StringIds.defaultMessage));
                                    messageBean.setSendTime(0L);
                                    messageBean.setUnreadMessageCount(0);
                                }

                                // Index 0 keeps the official entry first even when the customer
                                // service entry was inserted earlier, which shifts that one to
                                // index 1.
                                conversations.add(0, messageBean);
                                officialExist = true;
                            } else {
                                // Ordinary conversations are shown only when a locally stored
                                // profile with an avatar exists; otherwise they are dropped and
                                // marked read.
                                DaisyRemoteUserInfo userInfo = DbManager.findRemoteUserByUid(targetId);

                                if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
                                    ImClient.clearUnreadStatusAndNotify(targetId, false);
                                } else {
                                    messageBean.setNickname(userInfo.getNickName());
                                    messageBean.setPortrait(userInfo.getAvatar());
                                    // Appended in the order ImClient returned them, after the
                                    // pinned entries.
                                    conversations.add(messageBean);
                                }
                            }
                        }
                    }
                }

                // Default entries keep both pinned rows present even when the IM has no
                // conversation for them; these entries get no target id.
                if (!officialExist) {
                    DaisyMessageConversationBean officialBean = new DaisyMessageConversationBean();
                    officialBean.setUid("100001");
                    officialBean.setMessage(getString(StringIds.defaultMessage));
                    officialBean.setSendTime(0L);
                    officialBean.setUnreadMessageCount(0);
                    officialBean.setNickname(getString(StringIds.officialName));
                    conversations.add(0, officialBean);
                }

                if (!customerExist) {
                    DaisyMessageConversationBean customerBean = new DaisyMessageConversationBean();
                    customerBean.setUid(AppConfig.appId);
                    customerBean.setMessage(getString(StringIds.defaultMessage));
                    customerBean.setSendTime(0L);
                    customerBean.setUnreadMessageCount(0);
                    customerBean.setNickname(getString(StringIds.customerServiceName));
                    // Inserted at index 1, behind the official entry that the step above
                    // guarantees at index 0.
                    conversations.add(customerExist ? 0 : 1, customerBean);
                }

                rebuildList();
            }
        };

        // Each call starts its own request, and every callback that succeeds clears and refills
        // conversations.
        ImClient.getConversationList2(loadCallback);
    }

    /**
     * The new list is the placeholder followed by every conversation entry, e.g. three
     * conversations give four rows.
     */
    public final void rebuildList() {
        me.drakeet.multitype.Items splitList = new me.drakeet.multitype.Items();
        splitList.add(placeholder);
        splitList.addAll(conversations);
        // items still holds the previous rows here, so the diff runs from the old list to the new
        // one before items is replaced.
        DiffCallback.dispatch(items, splitList, adapter);
        items.clear();
        items.addAll(splitList);
        recyclerView.stopScroll();
    }

    /**
     * Called from a row's delete action; uid must be non-null because equals is called on it.
     */
    public void confirmRemoveConversation(String targetId, String uid, String nickname) {
        // The official and customer service entries can't be removed.
        if (uid.equals("100001") || uid.equals(AppConfig.appId)) {
            return;
        }

        String removeMessage = getString(StringIds.removeConfirmFormat);
        String confirm = getString(StringIds.confirmText);
        String cancel = getString(StringIds.cancelText);
        MessageDialog messageDialog = MessageDialog.create(getActivity());
        messageDialog.setMessage(String.format(removeMessage, nickname));
        messageDialog.setCancelText(cancel);
        messageDialog.setConfirmText(confirm);
        // Nothing is removed unless the confirm callback runs.
        messageDialog.setConfirmCallback(() -> ImClient.removeConversation2(targetId));
    }

    @Override
    public void lazyLoad() {
        // Each IM event posts its own status number, but the observer below reloads on any value.
        // postValue hands values to the main thread, and several posts made before it runs are
        // delivered as one, so a burst of events causes a single reload. All observers are bound
        // to this fragment's lifecycle.
        LiveEventBus.get("ds_rongyun_login_success")
                .observe(this, o -> viewModel.getStatusLiveData().postValue(5));

        LiveEventBus.get("ds_message_receive")
                .observe(this, o -> viewModel.getStatusLiveData().postValue(4));

        LiveEventBus.get("ds_message_insert_receive_success")
                .observe(this, o -> viewModel.getStatusLiveData().postValue(6));

        LiveEventBus.get("ds_message_send_success")
                .observe(this, o -> viewModel.getStatusLiveData().postValue(3));

        LiveEventBus.get("ds_message_clear_status_success")
                .observe(this, o -> viewModel.getStatusLiveData().postValue(2));

        viewModel.getStatusLiveData().observe(this, status -> loadConversations());
        // Starts the first load once the observer is in place.
        viewModel.getStatusLiveData().postValue(1);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        viewModel = getViewModel(EmoticonViewModel.class);
        adapter.register(DaisyPlaceholderBean.class, new PlaceholderAdapter());
        // The delete callback of each conversation row routes to confirmRemoveConversation.
        adapter.register(DaisyMessageConversationBean.class, new ConversationAdapter(
                (targetId, uid, nickname) -> confirmRemoveConversation(targetId, uid, nickname)));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh is off; reloads come only from the status LiveData.
        refreshLayout.setEnabled(false);
    }

    // BaseListFragment has no header layout of its own; nothing calls this.
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public int getExtraLayoutId() {
        return LayoutIds.conversationList;
    }

    // Never: the list reloads on IM events, as the feed (also -1) reloads on pull and scroll.
    @Override
    public int getRefreshInterval() {
        return -1;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void refreshData() {

    }
}
