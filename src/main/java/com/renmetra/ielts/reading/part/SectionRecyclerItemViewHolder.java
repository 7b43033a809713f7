/*
 * Row holder for one part in the section list. newInstance finds the content text and the
 * clickable container in the inflated row by id and passes them to the constructor, so each bind
 * reuses them without new lookups. The click container is public so the adapter can attach its
 * listener to it directly.
 */
package com.renmetra.ielts.reading.part;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.R;

public class SectionRecyclerItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView mSectionContentView;
    public final ViewGroup mSectionClickView;
    private final Context mContext;

    public SectionRecyclerItemViewHolder(View view, TextView sectionContentView, ViewGroup sectionClickView, Context context) {
        super(view);

        mSectionClickView = sectionClickView;
        mSectionContentView = sectionContentView;
        mContext = context;
    }

    public static SectionRecyclerItemViewHolder newInstance(Context context, View view) {
        TextView sectionContentView = view.findViewById(R.id.section_content);
        ViewGroup sectionClickView = view.findViewById(R.id.section_click);
        return new SectionRecyclerItemViewHolder(view, sectionContentView, sectionClickView, context);
    }

    public void setSectionContent(String sectionContent) {
        mSectionContentView.setText(sectionContent);
    }
}
