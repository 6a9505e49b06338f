package com.allevik.android.Models;

/**
 * One question and its answer; both may hold HTML.
 */
public class Faq {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
