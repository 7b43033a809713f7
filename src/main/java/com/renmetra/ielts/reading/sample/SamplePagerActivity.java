/*
 * Hosts one SampleFragment at a time, chosen from a toolbar spinner that lists "Sample 1" to
 * "Sample N" in SampleList order. Choosing a spinner entry replaces the container's fragment with
 * a new one for that sample's id, and the launching intent's id picks the first selection. A
 * banner ad is shown only after it loads. The night mode and font size menu items save a
 * preference and then detach and reattach the current fragment, so its onCreateView runs again and
 * reads the new values.
 */
package com.renmetra.ielts.reading.sample;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ThemedSpinnerAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.reading.R;
import com.renmetra.ielts.reading.model.Sample;
import com.renmetra.ielts.reading.model.SampleList;
import com.renmetra.ielts.reading.settings.SharedPreferencesManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class SamplePagerActivity extends AppCompatActivity {

    private AdView mAdView;
    private Fragment currentFragment;

    @Override
    public void onBackPressed() {

        // Pops a fragment back stack entry if there is one; the spinner's replacements are
        // committed without adding to the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sample_pager_view);

        //Init Mobile ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adViewSample);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached after loadAd is called; it hides the banner on failure and
        // shows it once an ad has loaded.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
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



         // Configure the Toolbar for use as the activity's ActionBar
        Toolbar toolbar = findViewById(R.id.toolbarSamplePager);
        setSupportActionBar(toolbar);
         // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Spinner position i maps to samples.get(i), so the label list and the id lookups below
        // depend on the same order.
        final ArrayList<Sample> samples = SampleList.get(this)
                .getSamples();
         // The index of the list of samples.
        ArrayList<String> index = new ArrayList<>(samples.size());
        for (int i = 0; i < samples.size(); i++) {
            index.add("Sample " + (i+1));
        }

        final Spinner spinner = findViewById(R.id.spinner_sample);
        spinner.setAdapter(new SampleSpinnerAdapter(toolbar.getContext(), index));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Every selection builds a fresh fragment by id, so switching samples always
                // starts its player from sentence 0.
                int sampleId = samples.get(pos).getId();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_sample,
                                SampleFragment.newInstance(sampleId))
                        .commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Determines which index item to show.
        int sampleId = (int) getIntent().getSerializableExtra(SampleFragment.EXTRA_Sample_ID);
        for (int i = 0; i < samples.size(); i++) {
            if (samples.get(i).getId() == sampleId) {
                // Selects the position whose sample id matches, which triggers the listener above
                // to show that sample.
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Supplies the spinner labels and uses the helper's inflater for drop-down rows, so they
     * follow the toolbar's theme.
     */
    private static class SampleSpinnerAdapter extends ArrayAdapter<String>
            implements ThemedSpinnerAdapter {
        private final ThemedSpinnerAdapter.Helper mDropDownHelper;

        public SampleSpinnerAdapter(Context context, ArrayList<String> index) {
            super(context, android.R.layout.simple_list_item_1, index);
            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            final View view;
            if (null == convertView) {
                final LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                view = convertView;
            }
            final TextView textView = view.findViewById(android.R.id.text1);
            // Rows are labelled from their position, matching the "Sample N" text already in the
            // list.
            textView.setText("Sample " + (position+1));
            return view;
        }

        @Override
        public Resources.Theme getDropDownViewTheme() {
            return mDropDownHelper.getDropDownViewTheme();
        }

        @Override
        public void setDropDownViewTheme(Resources.Theme theme) {
            mDropDownHelper.setDropDownViewTheme(theme);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pager_sample, menu);

        MenuItem mi = menu.findItem(R.id.action_night_mode_sample);
        // The icon shows the current mode: a moon when night mode is on, a sun when it is off.
        if (SharedPreferencesManager.getNightModeValue(this)) {
            mi.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            mi.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_night_mode_sample) {
            // Night Mode
            if (SharedPreferencesManager.getNightModeValue(this)) {
                // Sun icon
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);

            } else {
                // Moon icon
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);

            }

            // Detaching and reattaching rebuilds the fragment's view without replacing the
            // instance, so onCreateView inflates again with the new theme.
            this.currentFragment = getSupportFragmentManager().findFragmentById(R.id.container_sample);
            if (null != this.currentFragment) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.detach(this.currentFragment);
                ft.attach(this.currentFragment);
                ft.commit();
            }
        } else if (id == R.id.action_text_size_sample) {
            // Material dialog box
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(
                            SharedPreferencesManager.getTextSizeValue(this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog,
                                                           View view,
                                                           int which,
                                                           CharSequence text) {

                                    // Stores the chosen list position as the size setting, and the
                                    // reattach below makes the fragment rescale its text from it.
                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);

                                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_sample);
                                    if (null != fragment) {
                                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                        ft.detach(fragment);
                                        ft.attach(fragment);
                                        ft.commit();
                                    }

                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();
        } else if (android.R.id.home == id) {
            // Up calls the parent's back handling directly, so it leaves the activity without
            // checking the fragment back stack first.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
