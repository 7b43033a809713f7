/*
 * Robolectric tests for SamplePagerActivity, which opens when the first row of MainActivity's
 * samples list is clicked. openFirstSample keeps MainActivity's controller in main and stops that
 * activity, as Android does when another screen covers it, so a test can bring it back and check
 * the list. The tests switch samples through the spinner and use the toolbar menu for pin, done,
 * night mode and text size. They drive the read-aloud player through its buttons, its seek bar and
 * the fragment's utterance callback, reading what was spoken from ShadowTextToSpeech. The last
 * tests hide the player's header directly or through a confirm dialog, then turn it back on in
 * settings.
 */
package com.renmetra.ielts.reading;

import static com.renmetra.ielts.reading.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.reading.app.TTSSpanableContent;
import com.renmetra.ielts.reading.sample.SampleFragment;
import com.renmetra.ielts.reading.sample.SamplePagerActivity;
import com.renmetra.ielts.reading.settings.SettingsActivity;
import com.renmetra.ielts.reading.settings.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SampleScreenTest {

    /**
     * Kept across a test so that pinAndDoneFromTheMenu can resume MainActivity after the sample
     * screen finishes.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
    }

    private SamplePagerActivity openFirstSample() {
        main = startMain();
        row(main.get(), R.id.recycler_samples, 0).performClick();
        // Pausing and stopping main here mirrors another screen covering it, so the later restart
        // runs the same lifecycle steps as a real return.
        main.pause().stop();
        return follow(main.get(), SamplePagerActivity.class).get();
    }

    private static String text(SamplePagerActivity activity, int id) {
        View view = activity.findViewById(id);
        // Some ids name a container around an expandable text rather than a TextView; the text is
        // then read from its expandable_text child.
        if (!(view instanceof TextView)) {
            view = view.findViewById(R.id.expandable_text);
        }
        return ((TextView) view).getText().toString();
    }

    @Test
    public void spinnerSwitchesSamples() {
        SamplePagerActivity activity = openFirstSample();
        assertTrue(text(activity, R.id.sample_title).startsWith("What does the writer suggest"));
        assertTrue(text(activity, R.id.sample_content).startsWith("Cities are often"));
        assertTrue(text(activity, R.id.sample_author).startsWith("The writer suggests planting"));
        assertEquals(View.GONE, activity.findViewById(R.id.adViewSample).getVisibility());

        Spinner spinner = activity.findViewById(R.id.spinner_sample);
        // The spinner lists two samples.
        assertEquals(2, spinner.getCount());
        assertEquals("Sample 2", spinner.getItemAtPosition(1));
        // Choosing the second entry loads the second sample into the same page.
        spinner.setSelection(1);
        idle();
        assertTrue(text(activity, R.id.sample_title).startsWith("What, according to the passage"));

        // The toolbar's home button must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    private static int iconOf(SamplePagerActivity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbarSamplePager);
        return shadowOf(toolbar.getMenu().findItem(itemId).getIcon()).getCreatedFromResId();
    }

    private static void clickMenu(SamplePagerActivity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbarSamplePager);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    @Test
    public void pinAndDoneFromTheMenu() {
        SamplePagerActivity activity = openFirstSample();
        // Pin and done both start off.
        assertEquals(R.drawable.ic_pin_off_white_24dp, iconOf(activity, R.id.action_pin_sample));
        assertEquals(R.drawable.ic_check_circle_outline_white_24dp, iconOf(activity, R.id.action_done_sample));
        clickMenu(activity, R.id.action_pin_sample);
        assertEquals("Item is added to Pin list", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_pin_white_24dp, iconOf(activity, R.id.action_pin_sample));
        clickMenu(activity, R.id.action_done_sample);
        assertEquals("Item is added to Done list", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_check_circle_white_24dp, iconOf(activity, R.id.action_done_sample));

        // Finishing the pager, then driving main through restart, start and resume and calling
        // idle(), is the return to the list. The first row's pin and done icons must then be fully
        // opaque.
        activity.finish();
        main.restart().start().resume();
        idle();
        View first = row(main.get(), R.id.recycler_samples, 0);
        assertEquals(1f, first.findViewById(R.id.sample_pin).getAlpha(), 0f);
        assertEquals(1f, first.findViewById(R.id.sample_done).getAlpha(), 0f);
    }

    @Test
    public void nightModeRebuildsThePageDark() {
        SamplePagerActivity activity = openFirstSample();
        assertEquals(R.drawable.ic_white_balance_sunny_white_24dp, iconOf(activity, R.id.action_night_mode_sample));
        TextView day = activity.findViewById(R.id.sample_content);
        TextToSpeech dayEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        clickMenu(activity, R.id.action_night_mode_sample);
        // The rebuilt page has its own engine; the earlier one is released.
        assertNotSame(dayEngine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(shadowOf(dayEngine).isShutdown());
        assertTrue(SharedPreferencesManager.getNightModeValue(activity));
        assertEquals(R.drawable.ic_weather_night_white_24dp, iconOf(activity, R.id.action_night_mode_sample));
        TextView night = activity.findViewById(R.id.sample_content);
        // The content view is a new object, so the old day view keeps its own colours for the
        // comparison below.
        assertNotSame(day, night);
        assertTrue(Color.red(night.getCurrentTextColor()) > 128);
        assertTrue(Color.red(day.getCurrentTextColor()) < 128);
        assertTrue(onDarkBackground(night));
        assertFalse(onDarkBackground(day));
    }

    @Test
    public void textSizeDialogScalesTheTexts() {
        SamplePagerActivity activity = openFirstSample();
        float medium = ((TextView) activity.findViewById(R.id.sample_content)).getTextSize();
        clickMenu(activity, R.id.action_text_size_sample);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1, the middle choice, is selected by default.
        assertEquals(1, dialog.getSelectedIndex());
        // Position 2 is the largest size: with medium at 20 px, the text becomes 24 px.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(2, SharedPreferencesManager.getTextSizeValue(activity));
        assertEquals(medium * 1.2f, ((TextView) activity.findViewById(R.id.sample_content)).getTextSize(), 0.01f);
    }

    private static int coloredEnd(TextView content) {
        Spannable text = (Spannable) content.getText();
        // Exactly one coloured span must mark the fragment being read. Its end offset is returned
        // for comparison with that fragment's end.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return text.getSpanEnd(spans[0]);
    }

    @Test
    public void readAloudSpeaksTheFragmentsInTurn() {
        SamplePagerActivity activity = openFirstSample();
        SampleFragment fragment = (SampleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_sample);
        TextView content = activity.findViewById(R.id.sample_content);
        ImageView play = activity.findViewById(R.id.tts_play);
        SeekBar seek = activity.findViewById(R.id.seekBarSample);
        // The test splits the text with the fragment's own method, so the expected sentences and
        // end offsets match the ones the player uses.
        ArrayList<TTSSpanableContent> parts = fragment.initListTTS(content.getText().toString());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        int last = parts.size() - 1;
        // The seek bar runs from 0 to the last fragment index: 5 fragments give a maximum of 4.
        assertEquals(last, seek.getMax());

        play.performClick();
        idle();
        assertEquals(parts.get(0).getSentence(), tts.getLastSpokenText());
        assertEquals(parts.get(0).getEnd(), coloredEnd(content));
        assertEquals(R.drawable.ic_pause_circle_white_48dp, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Calling the completion callback directly, as the engine would, must move the player on
        // to fragment 1.
        fragment.onUtteranceCompleted("utterSample");
        idle();
        assertEquals(parts.get(1).getSentence(), tts.getLastSpokenText());
        assertEquals(parts.get(1).getEnd(), coloredEnd(content));
        // The counter shows the current index over the last index, for example "1/4" when there
        // are 5 fragments.
        assertEquals("1/" + last, ((TextView) activity.findViewById(R.id.seekText)).getText().toString());

        // Paused, a late completion does not move on.
        play.performClick();
        idle();
        assertTrue(tts.isStopped());
        assertEquals(R.drawable.ic_play_circle_white_48dp, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Clearing the spoken text lets the null check below prove that the late completion spoke
        // nothing.
        tts.clearLastSpokenText();
        fragment.onUtteranceCompleted("utterSample");
        assertNull(tts.getLastSpokenText());

        // The seek bar picks the fragment; after the last one the player pauses.
        seek.setProgress(last);
        // The listener's stop-tracking call is made directly, as at the end of a drag, so that
        // reading starts from the fragment set by the progress.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals(parts.get(last).getSentence(), tts.getLastSpokenText());
        fragment.onUtteranceCompleted("utterSample");
        idle();
        // Completing the last fragment finds no next one, so the button returns to play.
        assertEquals(R.drawable.ic_play_circle_white_48dp, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closingThePlayerHidesItAtOnce() {
        SamplePagerActivity activity = openFirstSample();
        activity.findViewById(R.id.tts_close).performClick();
        // With no confirm dialog set, the header hides on the click itself, without any idle().
        assertEquals(View.GONE, activity.findViewById(R.id.frameLayoutParentSample).getVisibility());
        assertFalse(SharedPreferencesManager.getTTSHeaderValue(activity));
    }

    @Test
    public void confirmDialogThenHiddenHeaderStaysHiddenUntilSettings() {
        // Confirmation is turned on before the screen opens.
        SharedPreferencesManager.setConfirmDialogValue(RuntimeEnvironment.getApplication(), true);
        SamplePagerActivity activity = openFirstSample();
        activity.findViewById(R.id.tts_close).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The header stays visible until the dialog is confirmed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayoutParentSample).getVisibility());
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.frameLayoutParentSample).getVisibility());
        assertFalse(SharedPreferencesManager.getConfirmDialogValue(activity));

        Spinner spinner = activity.findViewById(R.id.spinner_sample);
        spinner.setSelection(1);
        idle();
        // Moving to another sample keeps the header hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.frameLayoutParentSample).getVisibility());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicking the header switch in a separately built SettingsActivity turns the header back
        // on, and choosing a sample again then shows it.
        settings.findViewById(R.id.switch_tts_header).performClick();
        spinner.setSelection(0);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayoutParentSample).getVisibility());
    }
}
