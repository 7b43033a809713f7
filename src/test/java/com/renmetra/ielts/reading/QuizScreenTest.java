/*
 * Robolectric tests that open a quiz part from MainActivity's sections list and drive
 * QuizPagerActivity as a user would. startPart clicks a row of the sections list and follows the
 * activity it launches, and the other helpers read question rows of the quiz list by position.
 * Most tests answer questions, press the check or reset button, and then look at each row's mark
 * and the result dialog's pie counts. Others rebind rows by hand to mimic recycling, or change
 * night mode and text size from the toolbar. setUp runs before each test, and each test starts its
 * own MainActivity.
 */
package com.renmetra.ielts.reading;

import static com.renmetra.ielts.reading.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.material.tabs.TabLayout;
import com.renmetra.ielts.reading.answer.ResultFragment;
import com.renmetra.ielts.reading.part.quiz.QuizPagerActivity;
import com.renmetra.ielts.reading.settings.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class QuizScreenTest {

    /** Rows of the questions-by-type list: part 3 is text entry, part 1 multiple choice. */
    private static final int SENTENCE_COMPLETION = 3;
    private static final int MULTIPLE_CHOICE = 7;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        // Runs background tasks inline on the calling thread instead of on a pool, so any
        // AsyncTask the screens start does its background work inside the call that starts it, and
        // no test has to wait on another thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Opens the part at the given row of the sections list. It returns the controller rather than
     * the activity, so a test can still drive the lifecycle, as partOpensWithQuestionsAndText does
     * with recreate.
     */
    private static ActivityController<QuizPagerActivity> startPart(int position) {
        MainActivity main = startMain().get();
        row(main, R.id.recycler_sections, position).performClick();
        return follow(main, QuizPagerActivity.class);
    }

    private static QuizPagerActivity openPart(int position) {
        return startPart(position).get();
    }

    private static View question(QuizPagerActivity quiz, int position) {
        return row(quiz, R.id.recyclerViewQuiz, position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the done mark's drawable was loaded from, or 0 while the mark is
     * hidden. A test can then compare it directly with R.drawable ids and read 0 as no mark.
     */
    private static int mark(View row) {
        ImageView done = row.findViewById(R.id.radio_done);
        return done.getVisibility() == View.VISIBLE ? shadowOf(done.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void partOpensWithQuestionsAndText() {
        ActivityController<QuizPagerActivity> controller = startPart(SENTENCE_COMPLETION);
        QuizPagerActivity quiz = controller.get();
        assertEquals("Questions 7-8: The history of glass", text(quiz.getWindow().getDecorView(), R.id.section_label));
        // Two rows, matching questions 7 and 8 in the label.
        assertEquals(2, ((RecyclerView) quiz.findViewById(R.id.recyclerViewQuiz)).getAdapter().getItemCount());
        View first = question(quiz, 0);
        assertTrue(text(first, R.id.quiz_question_edit).startsWith("Early makers heated sand"));
        assertNotNull(first.findViewById(R.id.quiz_edit_text));
        assertTrue(text(quiz.getWindow().getDecorView(), R.id.section_text).startsWith("Glass is one of the oldest"));
        assertEquals("Read the passage about glass and answer questions 1-8.",
                text(quiz.getWindow().getDecorView(), R.id.section_desc));
        TabLayout tabs = quiz.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // Selecting the second tab must move the pager to its second page, which shows that the
        // tabs drive the pager.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) quiz.findViewById(R.id.container)).getCurrentItem());
        // The banner is expected gone in this setup, where the AdView stub reports every load as
        // failed.
        assertEquals(View.GONE, quiz.findViewById(R.id.adViewPractice).getVisibility());

        // recreate destroys and rebuilds the activity as a configuration change does. The label
        // and rows must come back once idle() has run the new instance's pending work.
        quiz = controller.recreate().get();
        idle();
        assertEquals("Questions 7-8: The history of glass", text(quiz.getWindow().getDecorView(), R.id.section_label));
        assertEquals(2, ((RecyclerView) quiz.findViewById(R.id.recyclerViewQuiz)).getAdapter().getItemCount());
    }

    /**
     * Opens the multiple-choice part, picks the second option in the first two questions, leaves
     * the third unanswered and presses the check button. By the marks asserted in
     * solutionsMarkEachRowAndScore, that option is right for question 1 and wrong for question 2,
     * giving one correct, one wrong and one unanswered row.
     */
    private static QuizPagerActivity answerAndCheck() {
        QuizPagerActivity quiz = openPart(MULTIPLE_CHOICE);
        View first = question(quiz, 0);
        assertEquals("Mesopotamia", ((RadioButton) first.findViewById(R.id.option2)).getText().toString());
        // The first question has only three options, so its fourth button is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.option4).getVisibility());
        first.findViewById(R.id.option2).performClick();
        question(quiz, 1).findViewById(R.id.option2).performClick();
        quiz.findViewById(R.id.button1).performClick();
        // Runs pending main-thread work, so the marks and the result dialog are in place when the
        // caller looks.
        idle();
        return quiz;
    }

    @Test
    public void solutionsMarkEachRowAndScore() {
        QuizPagerActivity quiz = answerAndCheck();
        // Check, cross and question marks stand for correct, wrong and unanswered.
        assertEquals(R.drawable.check_circle_outline, mark(question(quiz, 0)));
        assertEquals(R.drawable.close_circle_outline, mark(question(quiz, 1)));
        assertEquals(R.drawable.help_circle_outline, mark(question(quiz, 2)));
        View wrong = question(quiz, 1);
        // A wrong row reveals the correct answer and its explanation.
        assertEquals("plant ash", text(wrong, R.id.quiz__answer));
        assertEquals("Early makers melted sand with plant ash.", text(wrong, R.id.quiz__detail));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.quiz__detail).getVisibility());

        // The last dialog shown is the result, which is cast to ResultFragment.
        ResultFragment result = (ResultFragment) ShadowDialog.getLatestDialog();
        PieDataSet counts = ((PieChart) result.findViewById(R.id.idPieChart)).getData().getDataSet();
        // Each of the three entries counts one question here; recycledChoiceRowShowsItsOwnQuestion
        // pins down which entry is which.
        assertEquals(1f, counts.getEntryForIndex(0).getValue(), 0f);
        assertEquals(1f, counts.getEntryForIndex(1).getValue(), 0f);
        assertEquals(1f, counts.getEntryForIndex(2).getValue(), 0f);
    }

    @Test
    public void resetClearsEntriesAndMarks() {
        QuizPagerActivity quiz = answerAndCheck();
        // button5 is the reset. After it, all three rows, the two answered ones included, must
        // show no mark, no answer and no checked option.
        quiz.findViewById(R.id.button5).performClick();
        idle();
        for (int i = 0; i < 3; i++) {
            View row = question(quiz, i);
            assertEquals(0, mark(row));
            assertEquals(View.GONE, row.findViewById(R.id.quiz__answer).getVisibility());
            assertFalse(((RadioButton) row.findViewById(R.id.option2)).isChecked());
        }
    }

    /** Binds the row shown at one position to the question at another, as the list does with a recycled row. */
    private static View recycle(QuizPagerActivity quiz, int from, int to) {
        RecyclerView list = quiz.findViewById(R.id.recyclerViewQuiz);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(question(quiz, from));
        // Binding straight through the adapter reuses the holder's views. Any visibility, check
        // state or text size left from the earlier question therefore stays on screen unless
        // onBindViewHolder sets it again.
        list.getAdapter().onBindViewHolder(holder, to);
        return holder.itemView;
    }

    private static float size(View row, int id) {
        return ((TextView) row.findViewById(id)).getTextSize();
    }

    @Test
    public void recycledChoiceRowShowsItsOwnQuestion() {
        // Text size 0 is the smallest choice, 0.8 times the medium size as
        // nightModeAndTextSizeRebuildThePages shows. A bind that fell back to the default size
        // would therefore change the sizes measured below.
        SharedPreferencesManager.setTextSizeValue(RuntimeEnvironment.getApplication(), 0);
        QuizPagerActivity quiz = openPart(MULTIPLE_CHOICE);
        float label = size(question(quiz, 0), R.id.quiz_question_radio);
        float option = size(question(quiz, 0), R.id.option1);
        question(quiz, 0).findViewById(R.id.option2).performClick();
        // The third question has four options, while the first has only three.
        assertEquals(View.VISIBLE, question(quiz, 2).findViewById(R.id.option4).getVisibility());

        // The unanswered third question's row, with four options, now shows the first question.
        View row = recycle(quiz, 2, 0);
        // The fourth option must be hidden again, and the first question's saved choice must show
        // as checked.
        assertEquals(View.GONE, row.findViewById(R.id.option4).getVisibility());
        assertTrue(((RadioButton) row.findViewById(R.id.option2)).isChecked());
        assertEquals(label, size(row, R.id.quiz_question_radio), 0.01f);
        assertEquals(option, size(row, R.id.option1), 0.01f);
        // The first question's row, with its choice checked, now shows the unanswered third one.
        row = recycle(quiz, 0, 2);
        // The third question has no answer, so the check left over from the first question must be
        // cleared.
        assertFalse(((RadioButton) row.findViewById(R.id.option2)).isChecked());

        quiz.findViewById(R.id.button1).performClick();
        idle();
        PieDataSet counts = ((PieChart) ShadowDialog.getLatestDialog().findViewById(R.id.idPieChart)).getData().getDataSet();
        // Only question 1 is answered, and correctly, so entry 0 rises to 2 while entry 1 stays at
        // 1. Entry 0 therefore counts unanswered questions and entry 1 correct ones. The rebinding
        // must neither have cleared the first answer nor given the third question one.
        assertEquals(2f, counts.getEntryForIndex(0).getValue(), 0f);
        assertEquals(1f, counts.getEntryForIndex(1).getValue(), 0f);
    }

    @Test
    public void recycledTextRowShowsItsOwnEntry() {
        SharedPreferencesManager.setTextSizeValue(RuntimeEnvironment.getApplication(), 0);
        QuizPagerActivity quiz = openPart(SENTENCE_COMPLETION);
        float label = size(question(quiz, 0), R.id.quiz_question_edit);
        EditText entry = question(quiz, 0).findViewById(R.id.quiz_edit_text);
        entry.setText("furnaces");
        // Robolectric moves no focus here, so the listener's focus-loss call is made directly to
        // end the edit, as leaving the field would.
        entry.getOnFocusChangeListener().onFocusChange(entry, false);

        View row = recycle(quiz, 0, 1);
        // The second question has no entry, so the text typed for the first question must not show
        // on its row.
        assertEquals("", text(row, R.id.quiz_edit_text));
        assertEquals(label, size(row, R.id.quiz_question_edit), 0.01f);
    }

    @Test
    public void textEntryIsCheckedIgnoringCase() {
        QuizPagerActivity quiz = openPart(SENTENCE_COMPLETION);
        EditText entry = question(quiz, 0).findViewById(R.id.quiz_edit_text);
        // The typed word has spaces around it and a capital letter.
        entry.setText(" Furnaces ");
        entry.getOnFocusChangeListener().onFocusChange(entry, false);
        quiz.findViewById(R.id.button1).performClick();
        idle();
        View first = question(quiz, 0);
        // The field keeps the text exactly as typed; only the comparison ignores case and the
        // outer spaces.
        assertEquals(" Furnaces ", text(first, R.id.quiz_edit_text));
        assertEquals(R.drawable.check_circle_outline,
                shadowOf(((ImageView) first.findViewById(R.id.edit_done)).getDrawable()).getCreatedFromResId());
        // The expected answer is shown in lower case beside the entry.
        assertEquals("furnaces", text(first, R.id.quiz_question_answer));
    }

    @Test
    public void nightModeAndTextSizeRebuildThePages() {
        QuizPagerActivity quiz = openPart(SENTENCE_COMPLETION);
        Toolbar toolbar = quiz.findViewById(R.id.toolbar);
        // medium is the size at the default setting, which is index 1 of the text size dialog, as
        // textSizeDialogScalesTheTexts shows.
        float medium = ((TextView) quiz.findViewById(R.id.section_text)).getTextSize();
        assertFalse(onDarkBackground(quiz.findViewById(R.id.section_label)));
        assertFalse(onDarkBackground(quiz.findViewById(R.id.section_text)));
        toolbar.getMenu().performIdentifierAction(R.id.action_night_mode_section, 0);
        idle();
        assertTrue(SharedPreferencesManager.getNightModeValue(quiz));
        assertEquals(R.drawable.ic_weather_night_white_24dp,
                shadowOf(toolbar.getMenu().findItem(R.id.action_night_mode_section).getIcon()).getCreatedFromResId());
        // A red channel above 128 means light text, as needed on the dark background.
        assertTrue(Color.red(((TextView) quiz.findViewById(R.id.section_text)).getCurrentTextColor()) > 128);
        assertTrue(onDarkBackground(quiz.findViewById(R.id.section_label)));
        assertTrue(onDarkBackground(quiz.findViewById(R.id.section_text)));

        toolbar.getMenu().performIdentifierAction(R.id.action_text_size_section, 0);
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Position 0 is the smallest size: with medium at 20 px, the text becomes 16 px.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(0, SharedPreferencesManager.getTextSizeValue(quiz));
        assertEquals(medium * 0.8f, ((TextView) quiz.findViewById(R.id.section_text)).getTextSize(), 0.01f);
    }
}
