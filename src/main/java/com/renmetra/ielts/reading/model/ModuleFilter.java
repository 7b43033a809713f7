package com.renmetra.ielts.reading.model;

/**
 * A module (general training or academic) by id and name.
 */
public class ModuleFilter {
    private int id;
    private String desc;

    public ModuleFilter(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
