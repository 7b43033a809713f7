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

/**
 * Binds Sample rows. Every holder is cast to SampleRecyclerItemViewHolder, so onCreateViewHolder
 * must keep returning that type.
 */
public class SampleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Sample> mItemList;
    private final Activity mContext;

    public SampleRecyclerAdapter(List<Sample> itemList, Activity funagain) {
        mItemList = itemList;
        mContext = funagain;
    }

    /**
     * Only swaps the reference. Rows are redrawn only once the RecyclerView is notified of a
     * change.
     */
    public void setItemList(List<Sample> itemList) {
        mItemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {


        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View contentView = inflater.inflate(R.layout.sample_recycler_item, parent, false);

        return SampleRecyclerItemViewHolder.newInstance(context, contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final SampleRecyclerItemViewHolder holder = (SampleRecyclerItemViewHolder) vh;
        final Sample itemText = mItemList.get(position);
        holder.setSampleContent(itemText.getText());

        holder.setSampleTitle("Reading Section " + itemText.getSection());
        // A tag is set only for a non-blank status. A null or whitespace-only status clears the
        // tag view, which may show an earlier item's tag.
        if (itemText.getStatus() != null && !itemText.getStatus().trim().isEmpty()) {
            // Only "new" (after trimming) gets the update colour; any other status gets the
            // primary colour. The text is padded with one space each side and is not trimmed.
            if (itemText.getStatus().trim().equals("new")) {
                holder.setSampleTagNew(" " + itemText.getStatus() + " ");
            } else {
                holder.setSampleTagFeature(" " + itemText.getStatus() + " ");
            }
        } else {
            holder.clearSampleTag();
        }
        holder.setVisibleDone(itemText.isDone());
        holder.setVisiblePin(itemText.isPin());

        // The listeners capture this bind's item and holder. Each rebind replaces them, so a
        // recycled row acts on its current item.
        holder.mSampleClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SamplePagerActivity.class);
                intent.putExtra("sampleintent.sample_ID", itemText.getId());
                // The pager's result comes back to the host activity under the PRACTICE request
                // code.
                mContext.startActivityForResult(intent, ApplicationModules.PRACTICE.getValue());
            }
        });

        holder.mSamplePinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemText.isPin()) {
                    Toast.makeText(mContext, "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Pin list", Toast.LENGTH_SHORT).show();
                }
                // Insert or delete is chosen from the flag before it flips. The flip must stay
                // after the database call, or the opposite action would be stored.
                if (itemText.isPin()) {
                    DataBaseHelper.getInstance(mContext).deletePin(itemText.getId(), ApplicationModules.PRACTICE.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertPin(itemText.getId(), ApplicationModules.PRACTICE.getValue());
                }
                // Flipping the in-memory flag and the alpha keeps the row in step with what was
                // just stored, without reloading the list.
                itemText.setPin(!itemText.isPin());
                holder.setVisiblePin(itemText.isPin());
            }
        });


        holder.mSampleDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemText.isDone()) {
                    Toast.makeText(mContext, "Item is removed from Done list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Item is added to Done list", Toast.LENGTH_SHORT).show();
                }
                if (itemText.isDone()) {
                    DataBaseHelper.getInstance(mContext).deleteDone(itemText.getId(), ApplicationModules.PRACTICE.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertDone(itemText.getId(), ApplicationModules.PRACTICE.getValue());
                }
                itemText.setDone(!itemText.isDone());
                holder.setVisibleDone(itemText.isDone());
            }
        });
    }

    /**
     * A null list counts as zero rows instead of throwing.
     */
    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }
}
