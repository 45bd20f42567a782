/*
 * Mutable holder for extra data attached to a message: a message id and type, two answer items,
 * two reply items, answerNeeded and queryNeeded ints, a time limit, a time range and a Long sid.
 * It has no behavior beyond getters and setters.
 */
package com.valdevia.chat.bean.bean.msg;

public class DaisyMessageExtra {

    private String msgId;
    /**
     * Plain int, like answerNeeded, queryNeeded and timeLimit, so an unset value reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    private int    msgType;
    private String answerItem1;
    private String answerItem2;
    private int    answerNeeded;
    private int    queryNeeded;
    private String replyItem1;
    private String replyItem2;
    private int    timeLimit;
    private String timeRange;
    /**
     * Boxed Long, null until set. It has the same type as the sid in DaisyMessageExtraResponse, so
     * the value passes between them without conversion.
     */
    private Long   sid;

    public String getAnswerItem1() {
        return answerItem1;
    }

    public String getAnswerItem2() {
        return answerItem2;
    }

    public int getAnswerNeeded() {
        return answerNeeded;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getQueryNeeded() {
        return queryNeeded;
    }

    public String getReplyItem1() {
        return replyItem1;
    }

    public String getReplyItem2() {
        return replyItem2;
    }

    public Long getSid() {
        return sid;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setAnswerItem1(String answerItem1) {
        this.answerItem1 = answerItem1;
    }

    public void setAnswerItem2(String answerItem2) {
        this.answerItem2 = answerItem2;
    }

    public void setAnswerNeeded(int answerNeeded) {
        this.answerNeeded = answerNeeded;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setQueryNeeded(int queryNeeded) {
        this.queryNeeded = queryNeeded;
    }

    public void setReplyItem1(String replyItem1) {
        this.replyItem1 = replyItem1;
    }

    public void setReplyItem2(String replyItem2) {
        this.replyItem2 = replyItem2;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }
}
