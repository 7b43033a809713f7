/*
 * Shows one reading sample with a text-to-speech player that reads it sentence by sentence and
 * lets the user mark it done or pinned. initTTSWidgets splits the text into sentences and wires
 * the play button, seek bar and close button, while the engine's onInit supplies the utterance
 * parameters that speakTTS later needs. Each finished utterance calls back into
 * onUtteranceCompleted, which advances the shared sentence counter and speaks the next sentence
 * until the last one. The playing flag and the counter are static, so they are shared by every
 * instance of this fragment. Each spoken step colors the text from its start up to the end of the
 * current sentence.
 */
package com.renmetra.ielts.reading.sample;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.reading.R;
import com.renmetra.ielts.reading.app.TTSSpanableContent;
import com.renmetra.ielts.reading.model.Sample;
import com.renmetra.ielts.reading.model.SampleList;
import com.renmetra.ielts.reading.settings.SharedPreferencesManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as its own engine init listener and utterance completion listener, so the engine created in
 * initTTSWidgets reports back to this instance.
 */
public class SampleFragment extends Fragment implements TextToSpeech.OnInitListener,TextToSpeech.OnUtteranceCompletedListener {

    /**
     * Argument and intent key for the sample id; SamplePagerActivity reads the same key from its
     * launching intent.
     */
    public static final String EXTRA_Sample_ID =
            "sampleintent.sample_ID";




    private SeekBar seek;
    private ImageView play;
    private ImageView close;
    private TextView seekText;
    private View frameLayoutParent;

    private TextToSpeech textToSpeech;
    /**
     * Stays null until onInit succeeds; it carries the utterance id that makes the engine report
     * completions.
     */
    private HashMap<String, String> utterParam;
    /**
     * True while nothing is being spoken; the play button, seek bar, onStop and the completion
     * callback all branch on it.
     */
    private static AtomicBoolean stopped = new AtomicBoolean(true);
    /**
     * Sentence fragments in text order with their character offsets; the entry at count is the one
     * spoken next.
     */
    private ArrayList<TTSSpanableContent> listSentences;
    /**
     * Index of the last sentence, which is the seek bar maximum; with no sentences it is -1.
     */
    private int maxSkip;

    /**
     * Index of the current sentence, shared between the seek bar, speakTTS and the completion
     * callback.
     */
    private static AtomicInteger count = new AtomicInteger(0);

    public static synchronized void incrementCount() {
        count.incrementAndGet();
    }

    private ExpandableTextView mTitleField;
    private TextView mContentText;
    private ExpandableTextView mAuthorText;
    private Sample mSample;
    private TextView mQuestionLabel;
    private TextView mAnswerLabel;


    /**
     * Binds the player views inside rootView and creates a new engine, then builds the sentence
     * list from content and resets playback to sentence 0; it runs from onCreateView before
     * mContentText is assigned, which the listeners rely on only when clicked.
     */
    public void initTTSWidgets(View rootView, final String content) {
        // Set TTS infos
        frameLayoutParent = rootView
                .findViewById(R.id.frameLayoutParentSample);

        // Set visible or not the tts header
        if (!SharedPreferencesManager.getTTSHeaderValue(getContext())) {
            // Hidden here only affects this view; the player still gets wired so it works if the
            // preference changes before the next view.
            frameLayoutParent.setVisibility(View.GONE);
        }

        seek = rootView.findViewById(R.id.seekBarSample);
        play = rootView.findViewById(R.id.tts_play);
        close = rootView.findViewById(R.id.tts_close);
        seekText = rootView.findViewById(R.id.seekText);
        // Hides the player for good; a confirmation dialog is shown only while the confirm
        // preference is still true.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Popup alert asking to confirm removal of the TTS header

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                View dialogView = inflater.inflate(R.layout.dialog_checkbox,
                        null);
                final CheckBox dontShowAgain = dialogView
                        .findViewById(R.id.skip);
                // Setting Dialog view and title
                builder.setView(dialogView);
                builder.setTitle("Attention");
                builder.setMessage("Do you want to remove TTS header? \n\nGo to Settings to enable TTS player");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Ticking the checkbox turns the confirmation off on either
                                // button, so later closes skip straight to the else branch below.
                                if (dontShowAgain.isChecked()) {
                                    SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                                }
                                frameLayoutParent.setVisibility(View.GONE);
                                // Set TTs Widget to false
                                SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                                // Pause TTS before dismissing
                                pauseTTS();
                                // Resetting the text drops the highlight span that speakTTS left
                                // behind.
                                mContentText.setText(mSample.getText());
                            }
                        });

                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (dontShowAgain.isChecked()) {
                                    SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                                }
                            }
                        });

                if (SharedPreferencesManager.getConfirmDialogValue(getContext())) {
                    // Showing Alert Message
                    builder.show();
                } else {
                    frameLayoutParent.setVisibility(View.GONE);
                    // Set TTs Widget to false
                    SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                    // Pause TTS before dismissing
                    pauseTTS();
                    mContentText.setText(mSample.getText());
                }


            }
        });

        // Instantiate the textToSpeech. The retained fragment rebuilds its view without onDestroy,
        // so the engine of the earlier view is released first.
        if (null != textToSpeech) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(getContext(), this);

        // Init the list of sentences to read by splitting on punctuation
        listSentences = initListTTS(content);
        //Set max Skip
        this.maxSkip = listSentences.size() - 1;

        //Set the TTS infos
        resetTTS();

        /**
         * This method will be called when user hold and drag the SeekBar
         * */
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("onStartTrackingTouch");
                // Dragging while speaking stops the engine first, so the old sentence doesn't keep
                // playing while the user seeks.
                if (!stopped.get()) {
                    System.out.println("pauseTTS 2");
                    pauseTTS();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("onStopTrackingTouch");
                // Releasing the bar always starts speaking from the chosen sentence, even if
                // playback was paused before the drag.
                count.set(seekBar.getProgress());
                System.out.println("speakTTS 2");
                speakTTS();
            }
        });


        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stopped.get()) {
                    //Speak the full sentence
                    speakTTS();
                } else {
                    pauseTTS();
                }
            }
        });
    }

    /**
     * Stops speech and flags playback as stopped before the engine's completion callback runs, so
     * onUtteranceCompleted sees the flag and doesn't queue the next sentence.
     */
    private void pauseTTS() {

        stopped.set(true);
        if (null != textToSpeech) {
            textToSpeech.stop();
        }
        // Posted to the UI thread because pauseTTS is also reached from the engine's completion
        // callback.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                play.setImageResource(R.drawable.ic_play_circle_white_48dp);
            }
        });
    }

    /**
     * Returns to sentence 0 with the bar and label sized from maxSkip, for example "0/4" with a
     * five-sentence text.
     */
    private void resetTTS() {
        stopped.set(true);
        count.set(0);
        if (null != textToSpeech) {
            textToSpeech.stop();
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                play.setImageResource(R.drawable.ic_play_circle_white_48dp);
                seekText.setText(count + "/" + maxSkip);
                seek.setMax(maxSkip);
                seek.setProgress(count.get());
            }
        });


    }

    /**
     * Queues the sentence at count and updates the controls; it relies on onInit having set
     * utterParam, since without the utterance id no completion arrives and playback stops after
     * one sentence.
     */
    private void speakTTS() {
        stopped.set(false);
        String toSpeak = listSentences.get(count.get()).getSentence();
        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_ADD, this.utterParam);
        // The cast requires the content TextView to hold Spannable text so spans can be added and
        // removed in place.
        Spannable ssb = (Spannable) mContentText.getText();
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                play.setImageResource(R.drawable.ic_pause_circle_white_48dp);
                seek.setProgress(count.get());
                seekText.setText(count + "/" + maxSkip);
                // Clears every character style up to the end of the last sentence before adding
                // the new one, so highlights don't pile up.
                for (Object span : ssb.getSpans(0, listSentences.get(maxSkip).getEnd(), Object.class)) {
                    if (span instanceof CharacterStyle) {
                        ssb.removeSpan(span);
                    }
                }
                // Colors everything from offset 0 to the end of the current sentence, so the text
                // read so far is shown; with sentences ending at 2, 7 and 11, speaking the second
                // one colors 0 to 7.
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTTS)), 0, listSentences.get(count.get()).getEnd(), 0);
            }
        });
    }

    @Override
    public void onStop(){
        super.onStop();
        // Leaving the screen pauses speech, but the counter is kept, so play resumes at the same
        // sentence.
        if (textToSpeech!= null && !stopped.get()){
            pauseTTS();
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (null != textToSpeech){
            // Releases the engine only when the fragment itself is destroyed, which a retained
            // fragment skips on configuration changes.
            textToSpeech.shutdown();
        }

    }


    @Override
    public void onInit(int status) {
        // English is selected only if the engine reports it available; otherwise the engine's
        // default language stays.
        if (status == TextToSpeech.SUCCESS) {

            textToSpeech.setOnUtteranceCompletedListener(this);
            utterParam = new HashMap<String, String>();
            utterParam.put(
                    TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterSample");
            if (textToSpeech.isLanguageAvailable(Locale.ENGLISH) == TextToSpeech.LANG_AVAILABLE) {
                textToSpeech.setLanguage(Locale.ENGLISH);
            }
        } else if (status == TextToSpeech.ERROR){
            Toast.makeText(getContext(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The id is stored as a serializable value and cast back to int in onCreate.
     */
    public static SampleFragment newInstance(int sampleID) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_Sample_ID, sampleID);

        SampleFragment fragment = new SampleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        int sampleID = (int) getArguments().getSerializable(EXTRA_Sample_ID);
        // The sample is loaded once per fragment instance and kept across view rebuilds because
        // the instance is retained.
        mSample = SampleList.get(getContext()).getSample(sampleID);
        setHasOptionsMenu(true);

    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        super.onViewCreated(rootView, savedInstanceState);
        // Retaining the instance keeps mSample and the engine field across activity recreation,
        // which is why initTTSWidgets shuts down any earlier engine.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }


    @Override
    public void onUtteranceCompleted(String utteranceId) {
        System.out.println("onUtteranceCompleted " + count + ", " + stopped);
        if (count.get() < maxSkip && !stopped.get()) {
            incrementCount();
            System.out.println("speakTTS 3");
            speakTTS();
        } else if (!stopped.get()) {
            System.out.println("pauseTTS 3");
            pauseTTS();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;
        // Night mode wraps the inflater in the dark theme, so the preference is re-read every time
        // the view is rebuilt.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            // Inflate with the dark theme
            rootView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeDark))
                    .inflate(R.layout.fragment_sample, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_sample, container, false);
        }

        // Initialize the TTS widgets
        initTTSWidgets(rootView,mSample.getText());

        mTitleField = rootView.findViewById(R.id.sample_title);
        mTitleField.setText(mSample.getQuestions());

        mContentText = rootView
                .findViewById(R.id.sample_content);
        mQuestionLabel = rootView
                .findViewById(R.id.question_label);
        mAnswerLabel = rootView
                .findViewById(R.id.answer_label);
        mContentText.setText(mSample.getText());

        mAuthorText = rootView.findViewById(R.id.sample_author);
        mAuthorText.setText(mSample.getAnswerDetails());
        // Customize screen size
        float textSize = SharedPreferencesManager.getTextSize(getContext());
        // Each expandable view holds an inner TextView, and its size is scaled rather than the
        // container's.
        TextView titleText = mTitleField.findViewById(R.id.expandable_text);
        float titleTextSize = titleText.getTextSize();
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * textSize);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentText.getTextSize() * textSize);
        TextView authorText = mAuthorText.findViewById(R.id.expandable_text);
        float authorTextSize = authorText.getTextSize();
        authorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, authorTextSize * textSize);
        mQuestionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionLabel.getTextSize() * textSize);
        mAnswerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerLabel.getTextSize() * textSize);

        return rootView;
    }

    /**
     * Splits content at each single character of the delimiter string, so the bar character also
     * splits, and records each token's end and start offsets; "Hi. Bye, hi." yields "Hi" (0 to 2),
     * " Bye" (3 to 7) and " hi" (8 to 11).
     */
    public ArrayList<TTSSpanableContent> initListTTS(String content) {
        ArrayList<TTSSpanableContent> list = new ArrayList<TTSSpanableContent>();
        StringTokenizer stringTokenizer = new StringTokenizer(content, "…|,|.|?|!|:|;|(|)|[|]|{|}");
        // Search each token after the previous one so repeated fragments get their own position
        int searchFrom = 0;
        while (stringTokenizer.hasMoreElements()) {
            String sentence = stringTokenizer.nextElement().toString();
            // Searching from the previous end means a token that repeats earlier text still maps
            // to its own later position.
            int index = content.indexOf(sentence, searchFrom);
            int end = index + sentence.length();
            searchFrom = end;
            list.add(new TTSSpanableContent(sentence, end, index));
        }


        return list;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The icon and toast reflect the state before the flip, so an item that was done shows the
        // outline icon and the removal message.
        if (id == R.id.action_done_sample) {
            if (mSample.isDone()) {
                // Toast
                item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Done list", Toast.LENGTH_SHORT).show();
            } else {
                // Toast
                item.setIcon(R.drawable.ic_check_circle_white_24dp);
                Toast.makeText(getContext(), "Item is added to Done list", Toast.LENGTH_SHORT).show();
            }
            mSample.setDone(!mSample.isDone());
            // The flipped flag is saved through SampleList so other screens see the change.
            SampleList.get(getContext()).updateSampleDone(mSample);
        }

        if (id == R.id.action_pin_sample) {
            if (mSample.isPin()) {
                // Toast
                item.setIcon(R.drawable.ic_pin_off_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
            } else {
                // Toast
                item.setIcon(R.drawable.ic_pin_white_24dp);
                Toast.makeText(getContext(), "Item is added to Pin list", Toast.LENGTH_SHORT).show();
            }
            mSample.setPin(!mSample.isPin());
            SampleList.get(getContext()).updateSamplePin(mSample);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem doneItem = menu.findItem(R.id.action_done_sample);
        MenuItem pinItem = menu.findItem(R.id.action_pin_sample);
        if (!mSample.isDone()) {
            doneItem.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        } else {
            doneItem.setIcon(R.drawable.ic_check_circle_white_24dp);
        }
        if (!mSample.isPin()) {
            pinItem.setIcon(R.drawable.ic_pin_off_white_24dp);
        } else {
            pinItem.setIcon(R.drawable.ic_pin_white_24dp);
        }
    }
}
