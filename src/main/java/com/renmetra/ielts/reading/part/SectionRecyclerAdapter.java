/*
 * Feeds a RecyclerView from a mixed list. String entries become section headers and Part entries
 * become clickable rows. getItemViewType checks each entry's class, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the entry back to fill that view. Tapping a row
 * starts QuizPagerActivity for the part's id, using the PRACTICE module value as the request code.
 * The list is held by reference, so after setItemList the caller must notify the adapter itself.
 */
package com.renmetra.ielts.reading.part;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.R;
import com.renmetra.ielts.reading.model.ApplicationModules;
import com.renmetra.ielts.reading.model.Part;
import com.renmetra.ielts.reading.part.quiz.QuizPagerActivity;

import java.util.List;

public class SectionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. An entry that is neither a Part nor a String
     * gets -1 and falls into the default branches.
     */
    private final int ITEM = 0;
    private final int HEADER = 1;

    private final Activity mContext;
    /**
     * May be null; getBasicItemCount then reports zero rows, so nothing is bound.
     */
    private List<Object> mItemList;

    public SectionRecyclerAdapter(List<Object> items, Activity context) {
        mItemList = items;
        mContext = context;
    }

    public void setItemList(List<Object> itemList) {
        mItemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The default branch takes -1 from getItemViewType and reuses the header layout.
        switch (viewType) {
            case HEADER:
                View view1 = inflater.inflate(R.layout.section_recycler_header_v2, parent, false);
                viewHolder = new SectionRecyclerHeaderViewHolder(view1);
                break;
            default:
                View view2 = inflater.inflate(R.layout.section_recycler_header_v2, parent, false);
                viewHolder = new SectionRecyclerHeaderViewHolder(view2);
                break;
            case ITEM:
                View v = inflater.inflate(R.layout.section_recycler_item, parent, false);
                viewHolder = SectionRecyclerItemViewHolder.newInstance(parent.getContext(), v);
                break;
        }
        return viewHolder;
    }

    private void configureItemViewHolder(final SectionRecyclerItemViewHolder vh, int position) {
        // The view type guarantees this entry is a Part. The listener is replaced on every bind,
        // so a recycled holder always opens the part it currently shows.
        final Part part = (Part) mItemList.get(position);
        vh.setSectionContent(part.getDesc());
        vh.mSectionClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuizPagerActivity.class);
                Bundle args = new Bundle();
                // The id travels as a Serializable. QuizPagerActivity turns it into a String with
                // toString and later parses it as an int.
                args.putSerializable(QuizPagerActivity.EXTRA_SECTION_ID, part.getId());
                intent.putExtras(args);
                // The request is started on the Activity, so the result returns to that Activity's
                // onActivityResult.
                mContext.startActivityForResult(intent, ApplicationModules.PRACTICE.getValue());
            }
        });
    }

    private void configureHeaderViewHolder(SectionRecyclerHeaderViewHolder vh, int position) {
        String label = (String) mItemList.get(position);
        // A null entry fails both instanceof checks, gets type -1 and binds here. Its label is
        // then left unchanged and may still show a recycled header's text.
        if (label != null) {
            vh.getLabel().setText(label);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            // Other types get the header layout in onCreateViewHolder, so they bind as headers.
            default:
            case HEADER:
                configureHeaderViewHolder((SectionRecyclerHeaderViewHolder) holder, position);
                break;
            case ITEM:
                configureItemViewHolder((SectionRecyclerItemViewHolder) holder, position);
                break;
        }
    }

    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mItemList.get(position) instanceof Part) {
            return ITEM;
        } else if (mItemList.get(position) instanceof String){
            return HEADER;
        }
        return -1;
    }
}
