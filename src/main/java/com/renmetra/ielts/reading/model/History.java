package com.renmetra.ielts.reading.model;

/**
 * One pin or done row: the item, the app part it belongs to, its description, and whether it is
 * a pin or a done entry (type).
 */
public class History {
    private int id;
    private int itemId;
    private int part;
    private String desc;
    private int type;

    public History(int id, int itemId, int part, String desc, int type) {
        this.id = id;
        this.itemId = itemId;
        this.part = part;
        this.desc = desc;
        this.type = type;
    }

    public int getItemId() {
        return itemId;
    }

    public String getDesc() {
        return desc;
    }
}
