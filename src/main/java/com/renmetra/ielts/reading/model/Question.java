package com.renmetra.ielts.reading.model;

import java.util.ArrayList;

/**
 * One question of a part. Current holds the user's entry: the 1-based option number for choice
 * questions, the typed words for the others.
 */
public class Question {
    private String text;
    private String answer;
    private String details;
    private String current;
    private ArrayList<String> options = new ArrayList<>();

    public void addOption(String option) {
        options.add(option);
    }

    public void clearOptions() {
        options.clear();
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }
}
