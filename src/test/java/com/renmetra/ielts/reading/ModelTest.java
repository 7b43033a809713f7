/*
 * Each test checks one piece on its own: Utils.generateQuestion is fed the stored delimited
 * strings, SampleFragment.initListTTS splits a text, SharedPreferencesManager is read with nothing
 * stored, and IabException is built in both of its forms.
 */
package com.renmetra.ielts.reading;

import static org.junit.Assert.*;

import android.content.Context;

import com.renmetra.ielts.reading.app.TTSSpanableContent;
import com.renmetra.ielts.reading.model.Question;
import com.renmetra.ielts.reading.model.Utils;
import com.renmetra.ielts.reading.sample.SampleFragment;
import com.renmetra.ielts.reading.settings.SharedPreferencesManager;
import com.renmetra.ielts.reading.util.IabException;
import com.renmetra.ielts.reading.util.IabResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the screens rest on: questions from the stored strings, the read-aloud fragments,
 * the settings' defaults and text scale, and the billing error.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void questionsFromTheStoredStrings() {
        // Questions split on the pipe, answers on underscores, option groups on semicolons and
        // then underscores, and details on the at sign; with type 1 the second question gets
        // answer 1, details y and options c, d and e.
        ArrayList<Question> choice = Utils.generateQuestion(1, "First?|Second?", "2_1", "a_b;c_d_e", "x@y");
        assertEquals(2, choice.size());
        assertEquals("Second?", choice.get(1).getText());
        assertEquals("1", choice.get(1).getAnswer());
        assertEquals("y", choice.get(1).getDetails());
        assertEquals(Arrays.asList("c", "d", "e"), choice.get(1).getOptions());

        // Types 9 and 2 get fixed option lists instead of stored ones, and a blank details string
        // gives null; type 5 gets no options, so its answer is typed.
        Question judged = Utils.generateQuestion(9, "Q", "3", null, " ").get(0);
        assertEquals(Arrays.asList("Yes", "No", "Not Given"), judged.getOptions());
        assertNull(judged.getDetails());
        assertEquals(Arrays.asList("True", "False", "Not Given"),
                Utils.generateQuestion(2, "Q", "1", null, null).get(0).getOptions());
        assertTrue(Utils.generateQuestion(5, "Q", "word", null, null).get(0).getOptions().isEmpty());
    }

    @Test
    public void readAloudFragmentsKeepTheirPlaces() {
        // The text splits at each sentence mark, which is dropped, and a fragment keeps the space
        // before it. End is where the fragment stops in the whole text: "Hi" ends at 2, " Hi" runs
        // from 3 to 6, and " Why" runs from 7 to 11.
        ArrayList<TTSSpanableContent> parts = new SampleFragment().initListTTS("Hi. Hi! Why?");
        assertEquals(3, parts.size());
        assertEquals("Hi", parts.get(0).getSentence());
        assertEquals(2, parts.get(0).getEnd());
        assertEquals(" Hi", parts.get(1).getSentence());
        assertEquals(6, parts.get(1).getEnd());
        assertEquals(11, parts.get(2).getEnd());
    }

    @Test
    public void settingsDefaultsAndTextScale() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(SharedPreferencesManager.getAcademicGeneralValue(context));
        assertTrue(SharedPreferencesManager.getTTSHeaderValue(context));
        assertFalse(SharedPreferencesManager.getConfirmDialogValue(context));
        assertFalse(SharedPreferencesManager.getNightModeValue(context));
        assertFalse(SharedPreferencesManager.getPremiumValue(context));
        // Text size is stored as a step of 0, 1 or 2, which scales to 0.8, 1.0 and 1.2; a step
        // outside these, such as 7, gives 1.0.
        assertEquals(1, SharedPreferencesManager.getTextSizeValue(context));
        assertEquals(1.0f, SharedPreferencesManager.getTextSize(context), 0f);
        SharedPreferencesManager.setTextSizeValue(context, 0);
        assertEquals(0.8f, SharedPreferencesManager.getTextSize(context), 0f);
        SharedPreferencesManager.setTextSizeValue(context, 2);
        assertEquals(1.2f, SharedPreferencesManager.getTextSize(context), 0f);
        SharedPreferencesManager.setTextSizeValue(context, 7);
        assertEquals(1.0f, SharedPreferencesManager.getTextSize(context), 0f);
    }

    @Test
    public void billingErrorCarriesItsResult() {
        IabResult result = new IabResult(6, "Error refreshing inventory");
        IabException error = new IabException(result, new IllegalStateException());
        // The exception's message is its result's message, and the two-argument form builds the
        // result from the code and text it is given.
        assertEquals("Error refreshing inventory", error.getMessage());
        assertSame(result, error.getResult());
        assertEquals("Item unavailable", new IabException(4, "Item unavailable").getResult().getMessage());
    }
}
