/*
 * Single shared access point for sample data. get builds one instance on the application context,
 * and every data call goes to the DataBaseHelper instance for that context. The pin and done
 * updates copy the flag currently set on the Sample into the database, so callers change the flag
 * first and then call the update.
 */
package com.renmetra.ielts.reading.model;

import android.content.Context;

import com.renmetra.ielts.reading.database.DataBaseHelper;

import java.util.ArrayList;

public class SampleList {
    private Context context;
    private static SampleList sSampleLab;

    public static SampleList get(Context context) {
        if (sSampleLab == null) {
            // Only the application context is kept, so this static field never holds on to the
            // Activity that first called get.
            sSampleLab = new SampleList(context.getApplicationContext());
        }
        return sSampleLab;
    }

    private SampleList(Context context) {
        this.context = context;
    }

    public Sample getSample(int id) {
        return DataBaseHelper.getInstance(context).getSample(id);
    }

    public ArrayList<Sample> getSamples() {
        return DataBaseHelper.getInstance(context).getSamples();
    }

    public void updateSamplePin(Sample part) {
        if (part.isPin()) {
            // Pin rows and done rows are written and removed with the sample id together with the
            // PRACTICE module value.
            DataBaseHelper.getInstance(context).insertPin(part.getId(), ApplicationModules.PRACTICE.getValue());
        } else {
            DataBaseHelper.getInstance(context).deletePin(part.getId(), ApplicationModules.PRACTICE.getValue());
        }
    }

    public void updateSampleDone(Sample part) {
        if (part.isDone()) {
            DataBaseHelper.getInstance(context).insertDone(part.getId(), ApplicationModules.PRACTICE.getValue());
        } else {
            DataBaseHelper.getInstance(context).deleteDone(part.getId(), ApplicationModules.PRACTICE.getValue());
        }
    }
}
