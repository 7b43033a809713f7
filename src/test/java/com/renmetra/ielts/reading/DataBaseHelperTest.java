/*
 * Tests DataBaseHelper against the bundled content. Each test resets the singletons and loads, so
 * the content is installed into the test's own data folder first. restart repeats that over the
 * existing file, which lets a test edit the file's rows or version directly and then check what a
 * later start keeps. The tests cover the first install, an update that keeps pin and done rows,
 * the lookups, and a count mismatch that drops a part from the grouped list.
 */
package com.renmetra.ielts.reading;

import static com.renmetra.ielts.reading.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renmetra.ielts.reading.database.DataBaseHelper;
import com.renmetra.ielts.reading.model.ApplicationModules;
import com.renmetra.ielts.reading.model.History;
import com.renmetra.ielts.reading.model.Part;
import com.renmetra.ielts.reading.model.Sample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private Context context;
    private DataBaseHelper db;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        context = RuntimeEnvironment.getApplication();
        db = DataBaseHelper.getInstance(context);
        db.load();
    }

    /** A new start of the app: a new helper over the installed file. */
    private void restart() throws Exception {
        resetSingletons();
        db = DataBaseHelper.getInstance(context);
        db.load();
    }

    @Test
    public void firstLoadInstallsTheContent() {
        ArrayList<Sample> samples = db.getSamples();
        // Only the default module's samples come back: two of them, with sample 4 ahead of sample
        // 3.
        assertEquals(2, samples.size());
        assertEquals(4, samples.get(0).getId());
        assertEquals(3, samples.get(1).getId());
        assertEquals(2, samples.get(0).getModule());
    }

    @Test
    public void contentUpdateBringsTheAssetAndKeepsPinAndDone() throws Exception {
        db.insertPin(3, ApplicationModules.PRACTICE.getValue());
        db.insertDone(1, ApplicationModules.LESSON.getValue());
        SQLiteDatabase file = installedFile(context);
        file.execSQL("UPDATE samples SET sa_question = 'old'");
        // Lowering the stored version by one makes the next load treat the file as out of date and
        // bring in the asset again; the pin and done rows made just before must survive that.
        file.setVersion(DataBaseHelper.DB_VERSION - 1);
        file.close();

        restart();
        String question = db.getSample(3).getQuestions();
        assertTrue(question.startsWith("What, according to the passage"));
        ArrayList<History> pins = db.getPins();
        assertEquals(1, pins.size());
        // The pin's description is the sample's new question text, not the 'old' text written
        // above, so the description follows the updated content.
        assertEquals(question, pins.get(0).getDesc());
        ArrayList<History> dones = db.getDones();
        assertEquals(1, dones.size());
        assertEquals("Skimming and scanning", dones.get(0).getDesc());
        // No file is left under DB_NAME_NEW once the update is done.
        assertFalse(context.getDatabasePath(DataBaseHelper.DB_NAME_NEW).exists());

        // A second start keeps both rows, and the file now carries DB_VERSION.
        restart();
        assertEquals(1, db.getPins().size());
        assertEquals(1, db.getDones().size());
        SQLiteDatabase updated = installedFile(context);
        assertEquals(DataBaseHelper.DB_VERSION, updated.getVersion());
        updated.close();
    }

    @Test
    public void lookupsForCallers() {
        assertEquals(2, db.getLessons().size());
        assertEquals("True, False or Not Given?", db.getLesson(2).getTitle());
        assertEquals("Academic", db.getModuleFilters().get(1).getDesc());
        assertEquals("Multiple Choice", db.getQuestionFilters().get(0).getDesc());

        Part part = db.getPart(1);
        assertEquals(1, part.getType());
        assertTrue(part.getPartText().startsWith("Glass is one of the oldest"));
        assertEquals(3, part.getQuestions().size());
        // A part of the other module is not found: an empty part comes back.
        assertTrue(db.getPart(5).getQuestions().isEmpty());
        assertNull(db.getPart(5).getDesc());

        db.insertPin(4, ApplicationModules.PRACTICE.getValue());
        db.insertDone(4, ApplicationModules.PRACTICE.getValue());
        db.deleteAllPin();
        db.deleteAllDone();
        assertTrue(db.getPins().isEmpty());
        assertTrue(db.getDones().isEmpty());
    }

    @Test
    public void partListSkipsAPartWhoseCountDiffers() {
        SQLiteDatabase file = installedFile(context);
        // Setting q_count to 5 on question row 3 makes the Sentence Completion part's stored count
        // differ from its questions. That part is left out, giving seven entries instead of eight,
        // while its heading stays and is followed directly by the next heading.
        file.execSQL("UPDATE questions SET q_count = 5 WHERE q_id = 3");
        file.close();
        ArrayList<Object> list = db.getPartListByType();
        assertEquals(7, list.size());
        assertEquals("Sentence Completion", list.get(2));
        assertEquals("True / False / Not Given", list.get(3));
        assertEquals(1, ((Part) list.get(6)).getId());
    }
}
