/*
 * Shows a list of Sample records as recycler rows and reacts to taps on them. onCreateViewHolder
 * inflates the row layout and builds the holder through SampleRecyclerItemViewHolder.newInstance.
 * onBindViewHolder fills in the title, text, status tag and done/pin icons, then attaches click
 * listeners. A row tap opens SamplePagerActivity for a result, passing the sample id. The pin and
 * done icons each flip a flag in the database and in the in-memory Sample, then refresh the icon.
 */
package com.renmetra.ielts.reading.sample;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.R;
import com.renmetra.ielts.reading.database.DataBaseHelper;
import com.renmetra.ielts.reading.model.ApplicationModules;
import com.renmetra.ielts.reading.model.Sample;

import java.util.List;

public class SampleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case the adapter reports zero rows; setItemList only swaps this
     * reference, and the RecyclerView picks it up on its next count or bind.
     */
    private List<Sample> mItemList;
    /**
     * Typed as Activity rather than Context because the row tap calls startActivityForResult.
     */
    private final Activity mContext;

    public SampleRecyclerAdapter(List<Sample> itemList, Activity context) {
        mItemList = itemList;
        mContext = context;
    }

    public void setItemList(List<Sample> itemList) {
        mItemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {


        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.sample_recycler_item, parent, false);

        return SampleRecyclerItemViewHolder.newInstance(context, contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast holds because onCreateViewHolder returns this holder type for every viewType.
        final SampleRecyclerItemViewHolder holder = (SampleRecyclerItemViewHolder) vh;
        // The listeners below capture this same Sample object, so a toggle changes the list's own
        // item and a later rebind shows the new state.
        final Sample sample = mItemList.get(position);
        holder.setSampleContent(sample.getText());

        // For example, section 3 gives "Reading Section 3".
        holder.setSampleTitle("Reading Section " + sample.getSection());
        // A tag is set only for a non-blank status. A null or whitespace-only status clears the
        // tag view, which may show an earlier item's tag.
        if (sample.getStatus() != null && !sample.getStatus().trim().isEmpty()) {
            // The match is made after trimming, so " new " also gets the new style, but the text
            // shown is the untrimmed status padded with one space on each side.
            if (sample.getStatus().trim().equals("new")) {
                holder.setSampleTagNew(" " + sample.getStatus() + " ");
            } else {
                holder.setSampleTagFeature(" " + sample.getStatus() + " ");
            }
        } else {
            holder.clearSampleTag();
        }
        holder.setVisibleDone(sample.isDone());
        holder.setVisiblePin(sample.isPin());

        // Listeners are set again on every bind, replacing the ones attached for the item this
        // recycled view showed before.
        holder.mSampleClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SamplePagerActivity.class);
                intent.putExtra(SampleFragment.EXTRA_Sample_ID, sample.getId());
                // The PRACTICE module value is the request code here, and the same value is passed
                // as the module to the pin and done database calls.
                mContext.startActivityForResult(intent, ApplicationModules.PRACTICE.getValue());
            }
        });

        holder.mSamplePinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is chosen from the state before the toggle, so a pinned item reports
                // removal.
                if (sample.isPin()) {
                    Toast.makeText(mContext, "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Pin list", Toast.LENGTH_SHORT).show();
                }
                // A pinned item is deleted and an unpinned one inserted; the flag is flipped after
                // that, so the database, the model and the icon alpha end in the same state.
                if (sample.isPin()) {
                    DataBaseHelper.getInstance(mContext).deletePin(sample.getId(), ApplicationModules.PRACTICE.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertPin(sample.getId(), ApplicationModules.PRACTICE.getValue());
                }
                sample.setPin(!sample.isPin());
                holder.setVisiblePin(sample.isPin());
            }
        });


        holder.mSampleDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sample.isDone()) {
                    Toast.makeText(mContext, "Item is removed from Done list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Done list", Toast.LENGTH_SHORT).show();
                }
                // Same order as pin: the old state picks delete or insert, then the flag flips and
                // the icon is redrawn.
                if (sample.isDone()) {
                    DataBaseHelper.getInstance(mContext).deleteDone(sample.getId(), ApplicationModules.PRACTICE.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertDone(sample.getId(), ApplicationModules.PRACTICE.getValue());
                }
                sample.setDone(!sample.isDone());
                holder.setVisibleDone(sample.isDone());
            }
        });
    }

    public int getBasicItemCount() {
        // A null list counts as empty rather than throwing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }
}
