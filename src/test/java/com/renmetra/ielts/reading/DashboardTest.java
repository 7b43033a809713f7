/*
 * Drives the app under Robolectric as a user would: it starts MainActivity, reads rows of the
 * sample and question-type lists, taps pin and done, and goes to settings and back. Each test
 * begins with resetSingletons, so no helper keeps the context of an earlier test. Several tests
 * change the installed database file directly and then pause and resume the activity, which makes
 * the dashboard read both lists again and show the change.
 */
package com.renmetra.ielts.reading;

import static com.renmetra.ielts.reading.AppTestSupport.*;
import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.database.DataBaseHelper;
import com.renmetra.ielts.reading.settings.SettingsActivity;
import com.renmetra.ielts.reading.settings.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, the two lists on the dashboard, and the settings screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() throws Exception {
        resetSingletons();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsSamplesAndQuestionTypes() throws Exception {
        MainActivity main = startMain().get();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recycler_samples)).getAdapter().getItemCount());
        assertEquals("Reading Section 3", text(row(main, R.id.recycler_samples, 0), R.id.sample_title));
        assertEquals("Yes / No / Not Given", text(row(main, R.id.recycler_sections, 0), R.id.section_header));

        // A later start reuses the installed file: a stored pin is still there.
        row(main, R.id.recycler_samples, 0).findViewById(R.id.sample_pin).performClick();
        // Resetting the singletons and starting again gives a new helper that loads over the same
        // installed file; the pin tapped above still shows at full alpha, so the second load kept
        // the pin table.
        resetSingletons();
        main = startMain().get();
        assertEquals(1f, row(main, R.id.recycler_samples, 0).findViewById(R.id.sample_pin).getAlpha(), 0f);
    }

    @Test
    public void samplesListShowsTagsAndTogglesPinAndDone() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        View first = row(main, R.id.recycler_samples, 0);
        View second = row(main, R.id.recycler_samples, 1);
        assertTrue(text(first, R.id.sample_content).startsWith("Cities are often"));
        // The first sample's tag reads feature on the primary colour, and the second's reads new
        // on the update colour; the spaces around each word are part of the tag text.
        assertEquals(" feature ", text(first, R.id.graph_new));
        assertEquals(main.getColor(R.color.colorPrimary),
                ((ColorDrawable) first.findViewById(R.id.graph_new).getBackground()).getColor());
        assertEquals(" new ", text(second, R.id.graph_new));
        assertEquals(main.getColor(R.color.colorTagUpdate),
                ((ColorDrawable) second.findViewById(R.id.graph_new).getBackground()).getColor());
        // A row that showed a tag and is bound again to an item without one shows none.
        SQLiteDatabase file = installedFile(main);
        // Clearing sa_details on sample 3, the second row, leaves it with no tag; the resume binds
        // that row again, and both its text and its background must be cleared rather than keep
        // the old tag.
        file.execSQL("UPDATE samples SET sa_details = NULL WHERE sa_id = 3");
        file.close();
        controller.pause().resume();
        assertEquals("", text(row(main, R.id.recycler_samples, 1), R.id.graph_new));
        assertNull(row(main, R.id.recycler_samples, 1).findViewById(R.id.graph_new).getBackground());
        first = row(main, R.id.recycler_samples, 0);
        second = row(main, R.id.recycler_samples, 1);

        View pin = first.findViewById(R.id.sample_pin);
        // An unpinned row shows its pin icon at 0.1 alpha; a tap pins the item, shows a toast and
        // raises the icon to full alpha, and a second tap undoes all three.
        assertEquals(0.1f, pin.getAlpha(), 0f);
        pin.performClick();
        assertEquals("Item is added to Pin list", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, pin.getAlpha(), 0f);
        // The first row holds sample 4, so the new pin points at item 4; the done row below points
        // at sample 3 in the same way.
        assertEquals(4, DataBaseHelper.getInstance(main).getPins().get(0).getItemId());
        pin.performClick();
        assertEquals("Item is removed from Pin list", ShadowToast.getTextOfLatestToast());
        assertEquals(0.1f, pin.getAlpha(), 0f);
        assertTrue(DataBaseHelper.getInstance(main).getPins().isEmpty());

        View done = second.findViewById(R.id.sample_done);
        done.performClick();
        assertEquals("Item is added to Done list", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, done.getAlpha(), 0f);
        assertEquals(3, DataBaseHelper.getInstance(main).getDones().get(0).getItemId());
        done.performClick();
        assertEquals("Item is removed from Done list", ShadowToast.getTextOfLatestToast());
        assertTrue(DataBaseHelper.getInstance(main).getDones().isEmpty());
    }

    @Test
    public void questionTypesListGroupsPartsUnderHeadings() {
        MainActivity main = startMain().get();
        String[] expected = {"Yes / No / Not Given", "Questions 9-11: Phones in schools",
                "Sentence Completion", "Questions 7-8: The history of glass",
                "True / False / Not Given", "Questions 4-6: The history of glass",
                "Multiple Choice", "Questions 1-3: The history of glass"};
        assertEquals(expected.length, ((RecyclerView) main.findViewById(R.id.recycler_sections)).getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            // Rows alternate heading and part, eight rows for four types with one part each, so
            // even positions are read from the header view and odd ones from the part row.
            int id = i % 2 == 0 ? R.id.section_header : R.id.section_content;
            assertEquals(expected[i], text(row(main, R.id.recycler_sections, i), id));
        }
    }

    @Test
    public void aTypeWithoutANameGetsABlankHeading() {
        ActivityController<MainActivity> main = startMain();
        SQLiteDatabase file = installedFile(main.get());
        // Removing the name of type 9, the Yes / No / Not Given type, keeps its part in the list
        // under an empty heading instead of dropping the group.
        file.execSQL("DELETE FROM question_filters WHERE t_id = 9");
        file.close();
        main.pause().resume();
        assertEquals("", text(row(main.get(), R.id.recycler_sections, 0), R.id.section_header));
        assertEquals("Questions 9-11: Phones in schools", text(row(main.get(), R.id.recycler_sections, 1), R.id.section_content));
    }

    @Test
    public void settingsSwitchTheModuleAndTheListsFollow() {
        ActivityController<MainActivity> main = startMain();
        main.get().findViewById(R.id.button_settings).performClick();
        // The dashboard is paused and stopped as it would be behind settings, so restart, start
        // and resume later run its onResume again.
        main.pause().stop();
        SettingsActivity settings = follow(main.get(), SettingsActivity.class).get();
        // Each click flips a switch from its default: the module from false to true, the confirm
        // dialog from false to true, and the read-aloud header from true to false.
        settings.findViewById(R.id.switch_general).performClick();
        settings.findViewById(R.id.switch_confirm_dialog).performClick();
        settings.findViewById(R.id.switch_tts_header).performClick();
        assertTrue(SharedPreferencesManager.getAcademicGeneralValue(settings));
        assertTrue(SharedPreferencesManager.getConfirmDialogValue(settings));
        assertFalse(SharedPreferencesManager.getTTSHeaderValue(settings));

        // Back on the dashboard, the lists show the other module's content: two different samples
        // and, at position 3, a part from that module.
        main.restart().start().resume();
        idle();
        assertEquals("Reading Section 2", text(row(main.get(), R.id.recycler_samples, 0), R.id.sample_title));
        assertEquals("Reading Section 1", text(row(main.get(), R.id.recycler_samples, 1), R.id.sample_title));
        assertEquals("Questions 1-3: Leisure centre notice",
                text(row(main.get(), R.id.recycler_sections, 3), R.id.section_content));
    }
}
