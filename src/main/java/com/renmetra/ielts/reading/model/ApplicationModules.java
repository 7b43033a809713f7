package com.renmetra.ielts.reading.model;

/**
 * The parts of the app. The value is stored in the pin and done tables' app-part columns and
 * doubles as a request code.
 */
public enum ApplicationModules {
    LESSON(1),
    PRACTICE(2),
    QUESTIONS(3),
    PIN(4),
    DONE(5);

    private final int value;

    ApplicationModules(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
