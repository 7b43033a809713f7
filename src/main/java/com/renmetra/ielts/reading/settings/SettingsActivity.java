/*
 * Shows the settings screen. BaseFragmentActivity places the fragment that createFragment returns,
 * and that fragment binds three switches to values kept by SharedPreferencesManager. Each switch
 * is first set to its stored value and only then given the listener. Every later toggle is written
 * back at once, to the setting that matches the switch's id.
 */
package com.renmetra.ielts.reading.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.reading.R;
import com.renmetra.ielts.reading.app.BaseFragmentActivity;

/**
 * The settings screen: module, read-aloud header and the confirm dialog before hiding it.
 */
public class SettingsActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new SettingsFragment();
    }

    /**
     * Each switch shows its stored value and writes every change straight back.
     */
    public static class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
            bind(rootView, R.id.switch_general, SharedPreferencesManager.getAcademicGeneralValue(getContext()));
            bind(rootView, R.id.switch_tts_header, SharedPreferencesManager.getTTSHeaderValue(getContext()));
            bind(rootView, R.id.switch_confirm_dialog, SharedPreferencesManager.getConfirmDialogValue(getContext()));
            return rootView;
        }

        private void bind(View rootView, int id, boolean value) {
            CompoundButton button = rootView.findViewById(id);
            // The check state is set before the listener is attached, so showing the stored value
            // does not trigger a write back.
            button.setChecked(value);
            button.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // All three switches share this one listener, so the view id decides which setting is
            // written; a button with any other id is ignored.
            int id = button.getId();
            if (id == R.id.switch_general) {
                SharedPreferencesManager.setAcademicGeneralValue(getContext(), isChecked);
            } else if (id == R.id.switch_tts_header) {
                SharedPreferencesManager.setTTSHeaderValue(getContext(), isChecked);
            } else if (id == R.id.switch_confirm_dialog) {
                SharedPreferencesManager.setConfirmDialogValue(getContext(), isChecked);
            }
        }
    }
}
