/*
 * Binds question-list messages: the content is JSON for a DaisyQuestionAnswerVo, and each question
 * becomes a numbered, tappable row in a LinearLayout. Only the first three rows show until the
 * "more" view is tapped, which reveals the rest. Tapping a question sends the question as the
 * user's own message and then its answer as a text message to the AppConfig.appId conversation
 * through ImMessageDispatcher. If the JSON fails to parse, or holds no questions, the raw content
 * goes to a fallback text view.
 */
package chat.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.common.DaisyQuestionAnswer;
import com.valdevia.chat.bean.bean.common.DaisyQuestionAnswerVo;
import com.valdevia.chat.bean.bean.msg.DaisyQuestionAnswerMessage;
import com.dalrania.chat.base.base.DaisyApp;

import app.session.AppUtils;
import app.common.AppConfig;
import app.common.GsonHelper;
import app.chat.im.ImMessageDispatcher;
import chat.LayoutIds;
import chat.ResId;
import chat.message.holder.MessageHolder;

import io.rong.imlib.model.Message;

public class QuestionAnswerMessageAdapter extends BaseMessageAdapter<QuestionAnswerMessageAdapter.QuestionAnswerViewHolder> {
    /**
     * A single LayoutParams object, wrap-content with 5 dp top and bottom margins, shared by every
     * question row this adapter creates.
     */
    public LinearLayout.LayoutParams childParams;

    public QuestionAnswerMessageAdapter(String conversationId, String portraitUrl) {
        super(conversationId, portraitUrl, false);
        childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 5 dp is converted to pixels once, here, using the application context.
        childParams.topMargin = childParams.bottomMargin = AppUtils.dpToPx(DaisyApp.appContext, 5);
    }

    @Override
    public MessageHolder createContentHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.item_message_question_answer, parent, false);
        return new QuestionAnswerViewHolder(view);
    }

    @Override
    public void bindContent(QuestionAnswerViewHolder holder, Message message) {
        // Rows from an earlier bind are removed first, so a recycled holder never keeps another
        // message's questions; this runs even for content of another type, leaving the list empty.
        holder.answerContainer.removeAllViews();
        if (message.getContent() instanceof DaisyQuestionAnswerMessage) {
            try {
                String content = ((DaisyQuestionAnswerMessage) message.getContent()).getContent();
                DaisyQuestionAnswerVo questionAnswerVo = GsonHelper.getInstance().fromJson(content, DaisyQuestionAnswerVo.class);
                // If getQuestionAnswers returns null, size() throws and the catch below shows the
                // fallback text.
                if (questionAnswerVo != null && questionAnswerVo.getQuestionAnswers().size() != 0) {
                    holder.answerContainer.setVisibility(View.VISIBLE);
                    holder.fallbackText.setVisibility(View.GONE);
                    // With three or fewer questions nothing is hidden, so the more view is hidden;
                    // with five, rows 4 and 5 start hidden and the more view shows.
                    holder.moreText.setVisibility(questionAnswerVo.getQuestionAnswers().size() <= 3 ? View.GONE : View.VISIBLE);
                    for (int i = 0; i < questionAnswerVo.getQuestionAnswers().size(); i++) {
                        // Inflated with no parent, so the row's layout params come from
                        // childParams set below rather than from the layout file's root.
                        View childView = LayoutInflater.from(holder.answerContainer.getContext()).inflate(LayoutIds.item_question, null);
                        childView.setVisibility(i <= 2 ? View.VISIBLE : View.GONE);
                        TextView textView = childView.findViewById(ResId.tv_question);
                        // Numbering is 1-based: i + 1 is added as ints before the string join, so
                        // the first row reads "1." followed by the question.
                        textView.setText(i + 1 + "." + questionAnswerVo.getQuestionAnswers().get(i).getQuestion());
                        childView.setLayoutParams(childParams);
                        // Captured per row, so each click sends the pair for its own question.
                        DaisyQuestionAnswer answer = questionAnswerVo.getQuestionAnswers().get(i);
                        textView.setOnClickListener((v) -> {
                            // Order matters: the question goes out first as the user's own
                            // message, then the answer follows.
                            ImMessageDispatcher.sendTextAsSelf(AppConfig.appId, answer.getQuestion());
                            ImMessageDispatcher.sendTextMessage(AppConfig.appId, answer.getAnswer());
                        });
                        holder.answerContainer.addView(childView);
                    }
                    // Set on every bind; the expanded state is not kept, so a rebind hides rows 4
                    // onward again.
                    holder.moreText.setOnClickListener((v) -> {
                        onExpandClick(holder, v);
                    });
                } else {
                    // An empty list or a null parse result shows the raw JSON text instead of
                    // questions.
                    holder.moreText.setVisibility(View.GONE);
                    holder.answerContainer.setVisibility(View.GONE);
                    holder.fallbackText.setVisibility(View.VISIBLE);
                    holder.fallbackText.setText(((DaisyQuestionAnswerMessage) message.getContent()).getContent());
                }
            } catch (Exception e) {
                holder.moreText.setVisibility(View.GONE);
                holder.answerContainer.setVisibility(View.GONE);
                holder.fallbackText.setVisibility(View.VISIBLE);
                holder.fallbackText.setText(((DaisyQuestionAnswerMessage) message.getContent()).getContent());
            }
        }
    }


    /**
     * Shows every row in the container and hides the more view; each row is given the shared
     * childParams again.
     */
    private void onExpandClick(QuestionAnswerViewHolder holder, View view) {
        holder.moreText.setVisibility(View.GONE);
        for (int j = 0; j < holder.answerContainer.getChildCount(); j++) {
            holder.answerContainer.getChildAt(j).setVisibility(View.VISIBLE);
            holder.answerContainer.getChildAt(j).setLayoutParams(childParams);
        }
    }

    public static class QuestionAnswerViewHolder extends MessageHolder {

        public LinearLayout answerContainer;
        public TextView moreText;
        public TextView fallbackText;

        public QuestionAnswerViewHolder(View view) {
            super(view);
            moreText = view.findViewById(ResId.tv_more);
            fallbackText = view.findViewById(ResId.tv_content);
            answerContainer = view.findViewById(ResId.ll_questions);
        }
    }
}
