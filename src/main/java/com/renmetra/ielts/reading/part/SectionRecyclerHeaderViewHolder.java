/*
 * Looks up the heading text view once, when the holder is made, so the adapter reaches it through
 * getLabel without searching the row again.
 */
package com.renmetra.ielts.reading.part;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.R;

/**
 * Holds the heading of one question type.
 */
public class SectionRecyclerHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView label;

    public SectionRecyclerHeaderViewHolder(View view) {
        super(view);
        label = view.findViewById(R.id.section_header);
    }

    public TextView getLabel() {
        return label;
    }
}
