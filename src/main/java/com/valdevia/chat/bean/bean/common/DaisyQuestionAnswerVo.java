/*
 * Wraps one list of DaisyQuestionAnswer items. The setter stores the list reference as given, and
 * the getter returns it unchanged.
 */
package com.valdevia.chat.bean.bean.common;

import java.util.List;

public class DaisyQuestionAnswerVo {
    private List<DaisyQuestionAnswer> questionAnswers;

    public List<DaisyQuestionAnswer> getQuestionAnswers() {
        return questionAnswers;
    }

    public void setQuestionAnswers(List<DaisyQuestionAnswer> questionAnswers) {
        this.questionAnswers = questionAnswers;
    }
}
