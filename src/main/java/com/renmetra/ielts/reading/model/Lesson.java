package com.renmetra.ielts.reading.model;

/**
 * One lesson. Done and pin hold the joined row's item id, 0 when there is none.
 */
public class Lesson {
    private int id;
    private String title;
    private String content;
    private String source;
    private int practice;
    private int done;
    private int pin;

    public Lesson(int id, String title, String content, String source, int practice, int done, int pin) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.source = source;
        this.practice = practice;
        this.done = done;
        this.pin = pin;
    }

    public String getTitle() {
        return title;
    }
}
