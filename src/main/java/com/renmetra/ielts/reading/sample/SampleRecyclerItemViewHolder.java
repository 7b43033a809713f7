/*
 * Holds the views of one sample row, looking them up once in newInstance so that binding does no
 * further view searches. The adapter calls the setters to fill in text, and it attaches its click
 * listeners to the three public views. The status tag is colored through the stored Context's
 * resources. Done and pin state are shown only by icon opacity.
 */
package com.renmetra.ielts.reading.sample;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.R;

public class SampleRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView mSampleTitleView;
    public final ViewGroup mSampleClickView;
    public final ImageView mSampleDoneView;
    private final TextView mSampleContentView;
    public final ImageView mSamplePinView;
    private final TextView mSampleTagView;
    /**
     * Used only to resolve the tag background colors.
     */
    private final Context mContext;

    /**
     * Only stores the given views; newInstance does the lookups by id.
     */
    public SampleRecyclerItemViewHolder(final View rootView,
                                        final TextView sampleTitle,
                                        final TextView sampleContent,
                                        TextView sampleNewTag,
                                        final ViewGroup sampleClick,
                                        final ImageView sampleDone,
                                        final ImageView samplePin,
                                        final Context context
    ) {
        super(rootView);
        mSampleTitleView = sampleTitle;
        mSampleClickView = sampleClick;
        mSampleDoneView = sampleDone;
        mSampleContentView = sampleContent;
        mSamplePinView = samplePin;
        mSampleTagView = sampleNewTag;
        mContext = context;
    }

    public static SampleRecyclerItemViewHolder newInstance(Context context, View contentView) {
        final TextView sampleTitle = contentView.findViewById(R.id.sample_title);
        final TextView sampleContent = contentView.findViewById(R.id.sample_content);
        // The tag view is found under the id graph_new.
        final TextView sampleTag = contentView.findViewById(R.id.graph_new);
        final ViewGroup sampleClick = contentView.findViewById(R.id.sample_click);
        final ImageView sampleDone = contentView.findViewById(R.id.sample_done);
        final ImageView samplePin = contentView.findViewById(R.id.sample_pin);
        return new SampleRecyclerItemViewHolder(contentView, sampleTitle, sampleContent, sampleTag, sampleClick, sampleDone, samplePin, context);
    }

    public void setSampleTitle(String title) {
        mSampleTitleView.setText(title);
    }

    public void setSampleTagNew(String title) {
        // A "new" status gets the colorTagUpdate background.
        mSampleTagView.setBackgroundColor(mContext.getResources().getColor(R.color.colorTagUpdate));
        mSampleTagView.setText(title);
    }

    public void setSampleTagFeature(String title) {
        // Any other non-blank status gets the colorPrimary background.
        mSampleTagView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        mSampleTagView.setText(title);
    }

    public void clearSampleTag() {
        // Removes both the background and the text, so a recycled row shows no color or text left
        // over from an earlier item's tag.
        mSampleTagView.setBackground(null);
        mSampleTagView.setText("");
    }

    public void setSampleContent(String text) {
        mSampleContentView.setText(text);
    }

    public void setVisibleDone(boolean visibleDone) {
        if (!visibleDone) {
            // An unset flag dims the icon to 10% opacity instead of hiding it, so it stays on
            // screen and can still be tapped.
            mSampleDoneView.setAlpha(0.1f);
        } else {
            mSampleDoneView.setAlpha(1f);
        }
    }


    public void setVisiblePin(boolean visiblePin) {
        if (!visiblePin) {
            mSamplePinView.setAlpha(0.1f);
        } else {
            mSamplePinView.setAlpha(1f);
        }
    }
}
