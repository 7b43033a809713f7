package com.renmetra.ielts.reading.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.R;
import com.renmetra.ielts.reading.database.DataBaseHelper;
import com.renmetra.ielts.reading.model.SampleList;
import com.renmetra.ielts.reading.part.SectionRecyclerAdapter;
import com.renmetra.ielts.reading.sample.SampleRecyclerAdapter;
import com.renmetra.ielts.reading.settings.SettingsActivity;

/**
 * Start page: the samples of the current module, then its parts under a heading per question
 * type. Both lists are read again on every resume, so pin, done and module changes show.
 */
public class DashboardFragment extends Fragment {

    private SampleRecyclerAdapter mSampleAdapter;
    private SectionRecyclerAdapter mSectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queries open the installed file directly, so it is put in place before the first.
        DataBaseHelper.getInstance(getContext()).load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Both adapters start empty; onResume fills them.
        RecyclerView samples = rootView.findViewById(R.id.recycler_samples);
        samples.setLayoutManager(new LinearLayoutManager(getActivity()));
        samples.setNestedScrollingEnabled(false);
        mSampleAdapter = new SampleRecyclerAdapter(null, getActivity());
        samples.setAdapter(mSampleAdapter);

        RecyclerView sections = rootView.findViewById(R.id.recycler_sections);
        sections.setLayoutManager(new LinearLayoutManager(getActivity()));
        sections.setNestedScrollingEnabled(false);
        mSectionAdapter = new SectionRecyclerAdapter(null, getActivity());
        sections.setAdapter(mSectionAdapter);

        rootView.findViewById(R.id.button_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSampleAdapter.setItemList(SampleList.get(getContext()).getSamples());
        mSampleAdapter.notifyDataSetChanged();
        mSectionAdapter.setItemList(DataBaseHelper.getInstance(getContext()).getPartListByType());
        mSectionAdapter.notifyDataSetChanged();
    }
}
