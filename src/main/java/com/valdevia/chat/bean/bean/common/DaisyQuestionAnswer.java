package com.valdevia.chat.bean.bean.common;

/**
 * One question and its answer, an item of DaisyQuestionAnswerVo.
 */
public class DaisyQuestionAnswer {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
