package com.renmetra.ielts.reading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.database.DataBaseHelper;
import com.renmetra.ielts.reading.model.PartList;
import com.renmetra.ielts.reading.model.SampleList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * What the tests share: a fresh start for the app's singletons, the installed content, and moving
 * through the app as a user would.
 */
public class AppTestSupport {

    /** Each test has its own data folder, so the singletons that keep a context start anew. */
    public static void resetSingletons() throws Exception {
        reset(DataBaseHelper.class, "mInstance");
        reset(SampleList.class, "sSampleLab");
        reset(PartList.class, "sPartLab");
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        idle();
        return next;
    }

    /** The row's view, with the list laid out tall enough for every row to have one. */
    public static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The content database as the app installed it. */
    public static SQLiteDatabase installedFile(Context context) {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DataBaseHelper.DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /** Whether the first solid background behind the view is dark. */
    public static boolean onDarkBackground(View view) {
        while (!(view.getBackground() instanceof ColorDrawable)) {
            view = (View) view.getParent();
        }
        return Color.red(((ColorDrawable) view.getBackground()).getColor()) < 128;
    }
}
