/*
 * Holder built in one step from question, answer, uid, message id and sid, then changeable through
 * setters. The values are stored as given, with no checks.
 */
package com.valdevia.chat.bean.bean.msg;

public class DaisyMessageExtraResponse {

    private String question;
    private String answer;
    private String uid;
    private Long   sid;
    private String msgId;

    /**
     * The parameter order puts msgId before sid, unlike the field order, so callers must pass the
     * message id fourth and the Long sid last.
     */
    public DaisyMessageExtraResponse(String question, String answer, String uid, String msgId, Long sid) {
        this.question = question;
        this.answer = answer;
        this.uid = uid;
        this.sid = sid;
        this.msgId = msgId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getQuestion() {
        return question;
    }

    public Long getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
