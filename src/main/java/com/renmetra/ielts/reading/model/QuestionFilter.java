package com.renmetra.ielts.reading.model;

/**
 * A question type by id and name.
 */
public class QuestionFilter {
    private int id;
    private String desc;

    public QuestionFilter(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
