/*
 * Plain data holder for one practice sample: its id, module and section numbers, the passage text,
 * the questions and answer-details strings, a status string, and two user flags, pinned and done.
 * Every setter stores its value as given and every getter returns it unchanged, with no checks or
 * conversions.
 */
package com.renmetra.ielts.reading.model;

public class Sample {
    private int id;
    private int module;
    private String text;
    private String answerDetails;
    private String questions;
    private int section;
    private String status;
    /**
     * Pinned flag that SampleList.updateSamplePin reads to choose between inserting and deleting
     * the pin row, so it must be set before that call.
     */
    private boolean mPin;
    private boolean mDone;

    public boolean isPin() {
        return mPin;
    }

    public boolean isDone() {
        return mDone;
    }

    public void setPin(boolean pin) {
        mPin = pin;
    }

    public void setDone(boolean done) {
        mDone = done;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
    public void setAnswerDetails(String answerDetails) {
        this.answerDetails = answerDetails;
    }
    public void setSection(int section) {
        this.section = section;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public void setModule(int module) {
        this.module = module;
    }
    public int getId() {
        return id;
    }

    public int getModule() {
        return module;
    }

    public int getSection() {
        return section;
    }

    public String getAnswerDetails() {
        return answerDetails;
    }

    public String getQuestions() {
        return questions;
    }

    public String getText() {
        return text;
    }
}
