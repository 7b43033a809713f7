/*
 * Holds one part: its id, question type, description, the section text with its heading, the
 * questions asked on it, and pin and done flags. Every field has a setter, so a part is filled in
 * after it is made, and its strings stay null until they are set.
 */
package com.renmetra.ielts.reading.model;

import java.util.ArrayList;

/**
 * One part of a question type: its questions, and the section text they are asked on.
 */
public class Part {
    private int id;
    private int type;
    private String desc;
    private boolean mPin;
    private boolean mDone;
    /**
     * Starts as an empty list, so a part that was never filled still reports no questions rather
     * than null; setQuestions replaces this list with the one passed in.
     */
    private ArrayList<Question> questions = new ArrayList<>();
    private String partDesc;
    private String partText;

    public void setPin(boolean pin) {
        mPin = pin;
    }

    public void setDone(boolean done) {
        mDone = done;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public String getPartDesc() {
        return partDesc;
    }

    public void setPartDesc(String partDesc) {
        this.partDesc = partDesc;
    }

    public String getPartText() {
        return partText;
    }

    public void setPartText(String partText) {
        this.partText = partText;
    }
}
