/*
 * Shows one reading section as two swipeable tabs: page 0 lists the section's questions and page 1
 * shows the passage text. The section id arrives as an intent extra, survives recreation through
 * the saved state, and goes to the pager adapter, which hands it to each page fragment to be
 * parsed as an int. Toolbar actions toggle night mode and text size in shared preferences, then
 * rebuild the page views so they inflate again with the new theme and scale. Checking answers
 * counts unanswered, correct and wrong questions on a background task and shows the counts in a
 * result dialog.
 */
package com.renmetra.ielts.reading.part.quiz;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.reading.R;
import com.renmetra.ielts.reading.answer.ResultFragment;
import com.renmetra.ielts.reading.model.Part;
import com.renmetra.ielts.reading.model.PartList;
import com.renmetra.ielts.reading.model.Question;
import com.renmetra.ielts.reading.settings.SharedPreferencesManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class QuizPagerActivity extends AppCompatActivity {

    /**
     * Key for the section id in both the launching intent's extras and the saved instance state.
     */
    public static final String EXTRA_SECTION_ID = "section_id";

    /**
     * The {@link PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;


    /**
     * Section id as a decimal string; the fragments parse it with Integer.valueOf.
     */
    private String sectionId;

    static {
        // Runs once when the class loads, before any layout of this activity is inflated, and lets
        // AppCompat resolve vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private AdView mAdView;


    @Override
    public void onBackPressed() {
        // Fragment transactions on the back stack are undone one at a time before the activity
        // itself closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_pager);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adViewPractice);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // A failed request hides the banner and a loaded ad shows it, so a failed ad takes up no
        // space.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar has just installed the toolbar, so this action bar exists.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create the adapter that will return a fragment for each of the two
        // pages of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The two listeners keep tabs and pages in step both ways: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // A fresh launch reads the id from the intent; a recreated activity reads the String it
        // saved in onSaveInstanceState. For example, an Integer extra of 12 becomes "12" through
        // toString.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                sectionId = null;
            } else {
                sectionId = extras.getSerializable(EXTRA_SECTION_ID).toString();
            }
        } else {
            sectionId = (String) savedInstanceState.getSerializable(EXTRA_SECTION_ID);
        }
        // getItem reads this id, so it must be set before the pager creates its pages.
        mSectionsPagerAdapter.setId(sectionId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity, and any RootFragment restored with it, can recover
        // the id.
        outState.putSerializable(EXTRA_SECTION_ID, sectionId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_quiz_pager, menu);
        // The icon shows the current night-mode preference: a moon when it is on and a sun when it
        // is off.
        MenuItem item = menu.findItem(R.id.action_night_mode_section);
        if (SharedPreferencesManager.getNightModeValue(this)) {
            item.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_night_mode_section) {
            // Flips the stored preference and swaps the icon to match. The pages take on the new
            // theme when they are rebuilt below.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            // getItemPosition returns POSITION_NONE, so this makes the pager detach and reattach
            // both pages. Their onCreateView runs again and reads the new preference.
            mViewPager.getAdapter().notifyDataSetChanged();
        }

        if (id == R.id.action_text_size_section) {
            // The dialog opens with the stored size index preselected. Picking an entry stores its
            // index and rebuilds the pages the same way, and returning true accepts the choice.
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                            mViewPager.getAdapter().notifyDataSetChanged();
                            return true;
                        }
                    })
                    .autoDismiss(true)
                    .show();
        }

        // The toolbar's up arrow uses the superclass back handling directly, skipping the
        // back-stack pop in this class's onBackPressed.
        if (android.R.id.home == id) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragment listing the questions of a section.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The section being shown, loaded from PartList in onCreate. Its question list feeds both
         * the adapter and the answer count.
         */
        private Part mSection;

        private RecyclerView recyclerView;

        private Button solutions;
        private Button reset;

        private QuizRecyclerAdapter recyclerAdapter;

        /**
         * The list most recently taken from mSection. The solutions button hands this same list to
         * the counting task.
         */
        ArrayList<Question> mQuestions;
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Stored with putInt; onCreate reads it back through getSerializable and an int cast,
            // which unboxes the Integer.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The first call creates the adapter with the section's question type. Later calls put the
         * list into the existing adapter and attach it again, so every row binds afresh.
         */
        public void updateUI() {
            mQuestions = mSection.getQuestions();
            if (recyclerAdapter != null) {
                recyclerAdapter.setItemList(mQuestions);
                recyclerView.setAdapter(recyclerAdapter);
                recyclerAdapter.notifyDataSetChanged();
            } else {
                recyclerAdapter = new QuizRecyclerAdapter(mQuestions, mSection.getType(), getActivity());
                recyclerView.setAdapter(recyclerAdapter);
            }
        }

        @Override
        public void onResume() {
            super.onResume();

            // Together with the call in onViewCreated, this refreshes the list each time the
            // fragment returns to the foreground.
            updateUI();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Asks the fragment manager to keep this instance, with mSection and the adapter,
            // across configuration changes.
            setRetainInstance(true);
            setHasOptionsMenu(true);
            updateUI();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            switch(requestCode) {
                default:
                    // Every request code takes the default branch, so any result that reaches this
                    // fragment rebinds all rows.
                    recyclerAdapter.notifyDataSetChanged();
                    break;
            }
        }


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            int sectionId = (int) getArguments().getSerializable(ARG_SECTION_NUMBER);
            // Each page fragment loads its own Part by id, so the two tabs hold separate objects
            // for the same section.
            mSection = PartList.get(getContext()).getPart(sectionId);
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView;
            // In night mode the inflater is cloned with the dark theme, so only this fragment's
            // views use it and the activity's theme stays the same.
            if (SharedPreferencesManager.getNightModeValue(getContext())) {
                LayoutInflater inflaterTemp = inflater.cloneInContext(new ContextThemeWrapper(getActivity(),R.style.AppThemeDark));
                rootView = inflaterTemp.inflate(R.layout.fragment_quiz_pager, container, false);
            } else {
                rootView = inflater.inflate(R.layout.fragment_quiz_pager, container, false);
            }
            final TextView textView = rootView.findViewById(R.id.section_label);
            textView.setText(mSection.getDesc());
            float textSize = SharedPreferencesManager.getTextSize(getContext());
            // Scales the inflated size by the stored factor. For example, a 16px label with factor
            // 1.25 becomes 20px. Because the current size is multiplied, this depends on a freshly
            // inflated view each time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * textSize);

            recyclerView = rootView.findViewById(R.id.recyclerViewQuiz);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setNestedScrollingEnabled(false);

            solutions = rootView.findViewById(R.id.button1);
            reset = rootView.findViewById(R.id.button5);
            // The buttons are scaled by the same factor as the label so the page keeps its
            // proportions.
            solutions.setTextSize(TypedValue.COMPLEX_UNIT_PX, solutions.getTextSize() * textSize);
            reset.setTextSize(TypedValue.COMPLEX_UNIT_PX, reset.getTextSize() * textSize);
            solutions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flags are set before updateUI so the rebind already uses them. The count
                    // then runs on mQuestions as updateUI has just refreshed it.
                    recyclerAdapter.setCurrent(true);
                    recyclerAdapter.setReset(false);
                    updateUI();
                    LongOperation operation = new LongOperation();
                    operation.setQuestions(mQuestions);
                    operation.setActivity((AppCompatActivity) getActivity());

                    // doInBackground ignores the string parameter. A task can execute only once,
                    // so each click builds a new one.
                    operation.execute("");
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The opposite flags from the solutions button, followed only by a rebind and
                    // no result dialog.
                    recyclerAdapter.setReset(true);
                    recyclerAdapter.setCurrent(false);
                    updateUI();
                }
            });

            return rootView;
        }
    }

    /**
     * Page 1 of the pager shows the section's passage and its description, themed and scaled from
     * the stored preferences the same way as the question page.
     */
    public static class SectionTextFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        private Part mSection;

        private TextView mText;
        private TextView mDesc;


        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static SectionTextFragment newInstance(int sectionNumber) {
            SectionTextFragment fragment = new SectionTextFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            int sectionId = (int) getArguments().getSerializable(ARG_SECTION_NUMBER);
            mSection = PartList.get(getContext()).getPart(sectionId);
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView;
            if (SharedPreferencesManager.getNightModeValue(getContext())) {
                LayoutInflater inflaterTemp = inflater.cloneInContext(new ContextThemeWrapper(getActivity(),R.style.AppThemeDark));
                rootView = inflaterTemp.inflate(R.layout.fragment_section_text, container, false);
            } else {
                rootView = inflater.inflate(R.layout.fragment_section_text, container, false);
            }
            mText = rootView.findViewById(R.id.section_text);
            mDesc = rootView.findViewById(R.id.section_desc);
            mText.setText(mSection.getPartText());
            mDesc.setText(mSection.getPartDesc());
            float textSize = SharedPreferencesManager.getTextSize(getContext());
            // Both views are multiplied by the same stored factor, applied to their freshly
            // inflated sizes.
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mText.getTextSize() * textSize);
            mDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDesc.getTextSize() * textSize);
            return rootView;
        }
    }



    /**
     * Container for page 0, so the question list sits in root_frame and can be replaced without
     * touching the pager. onCreateView parses id as an int: the pager adapter sets it, and a
     * fragment that the system restores takes the activity's.
     */
    public static class RootFragment extends Fragment {
        private static final String TAG = "RootFragment";

        String id;

        public RootFragment() {
            // Required empty public constructor
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.root_fragment, container, false);
            // A fragment that the system restores after recreation has no id set; the activity has it.
            if (id == null) id = ((QuizPagerActivity) getActivity()).sectionId;
            // When this container fragment is created, we fill it with our first
            // "real" fragment
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Each time this view is created, a fresh PlaceholderFragment is committed into
            // root_frame and replaces any already there, including after the menu actions rebuild
            // the pages.
            transaction.replace(R.id.root_frame, PlaceholderFragment.newInstance(Integer.valueOf(id)));
            transaction.commit();

            return v;
        }


    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Decimal section id; page 0 passes it on as a String and page 1 parses it straight away.
         */
        private String id;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setId(String id) {
            this.id = id;
        }


        @Override
        public Fragment getItem(int position) {
            // The first page holds the questions, the second one the section text.
            if (position == 0) {
                RootFragment rf = new RootFragment();
                rf.setId(id);
                return rf;
            } else {
                // Page 1 parses the id immediately, while page 0 leaves parsing to
                // RootFragment.onCreateView.
                return SectionTextFragment.newInstance(Integer.valueOf(id));
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marking every page as changed is what lets notifyDataSetChanged from the menu
            // actions rebuild both pages' views.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The count is fixed at two: the questions page and the text page.
            return 2;
        }
    }

    /**
     * Counts a question list's answers on a background thread, then shows the counts in a
     * ResultFragment on the main thread. Both setters must be called before execute.
     */
    private static class LongOperation extends AsyncTask<String, Void, int[]> {
        ArrayList<Question> mQuestions;

        AppCompatActivity activity;
        public void setActivity(AppCompatActivity activity) {
            this.activity = activity;
        }

        public void setQuestions(ArrayList<Question> questions) {
            mQuestions = questions;
        }

        @Override
        protected int[] doInBackground(String... params) {
            int unanswered = 0;
            int correct = 0;
            int wrong = 0;
            // An answer is correct when it matches ignoring case and surrounding spaces, and a
            // null or blank answer counts as unanswered. For example, " true " against "True"
            // counts as correct.
            for (Question question : mQuestions) {
                if (question.getCurrent() == null || question.getCurrent().trim().isEmpty()) {
                    unanswered++;
                } else if (question.getCurrent().toLowerCase().trim().equals(question.getAnswer().toLowerCase().trim())) {
                    correct++;
                } else {
                    wrong++;
                }
            }
            // The order is fixed: index 0 holds unanswered, 1 correct and 2 wrong, and
            // ResultFragment receives the array in that order.
            int[] result = new int[3];
            result[0] = unanswered;
            result[1] = correct;
            result[2] = wrong;
            return result;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(int[] result) {
            // onPostExecute runs on the main thread, so the dialog can be built and shown here
            // with the activity set before execute.
            ResultFragment rf = new ResultFragment(activity);
            rf.setyValues(result);
            rf.show();
        }
    }

}
