package com.renmetra.ielts.reading.model;

import android.content.Context;

import com.renmetra.ielts.reading.database.DataBaseHelper;

/**
 * Single shared entry point to the parts. Every call goes to DataBaseHelper, so results are never
 * cached here.
 */
public class PartList {
    private Context context;
    private static PartList sPartLab;

    /**
     * Created lazily on first use. Only the application context is kept.
     */
    public static PartList get(Context context) {
        if (sPartLab == null) {
            sPartLab = new PartList(context.getApplicationContext());
        }
        return sPartLab;
    }

    private PartList(Context context) {
        this.context = context;
    }

    public Part getPart(int id) {
        return DataBaseHelper.getInstance(context).getPart(id);
    }
}
