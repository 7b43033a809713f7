package com.renmetra.ielts.reading.app;

/**
 * One fragment of the text read aloud, with its place in the whole text. The end is exclusive.
 */
public class TTSSpanableContent {
    private String sentence;
    private int end;
    private int start;

    public TTSSpanableContent(String sentence, int end, int start) {
        this.sentence = sentence;
        this.end = end;
        this.start = start;
    }

    public String getSentence() {
        return sentence;
    }

    public int getEnd() {
        return end;
    }
}
