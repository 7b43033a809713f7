/*
 * Holds the views of one free-text quiz row, found once by id when the row is created so that each
 * bind reuses them instead of searching the view tree again. The adapter reads them through the
 * getters. setText and setLabel write text into the held views, while setAnswer and setDetail
 * replace the view reference that is held.
 */
package com.renmetra.ielts.reading.part.quiz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.R;

public class QuizRecyclerEditItemViewHolder extends RecyclerView.ViewHolder {
    private TextView label;
    private EditText text;
    private LinearLayout layout;
    private TextView answer;
    private TextView detail;
    private ImageView done;


    /**
     * The row layout must contain every id looked up here; a missing id leaves its field null, and
     * the adapter calls methods on every field except layout.
     */
    public QuizRecyclerEditItemViewHolder(final View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.quiz_question_edit);
        layout = itemView.findViewById(R.id.edit_layout);
        text = itemView.findViewById(R.id.quiz_edit_text);
        answer = itemView.findViewById(R.id.quiz_question_answer);
        detail = itemView.findViewById(R.id.quiz_question_detail);
        done = itemView.findViewById(R.id.edit_done);

    }

    public ImageView getDone() {
        return done;
    }

    public TextView getDetail() {
        return detail;
    }

    public TextView getAnswer() {
        return answer;
    }

    /**
     * Replaces the held reference only; the view shown in the row is unchanged, and later
     * getAnswer calls return the new view.
     */
    public void setAnswer(TextView answer) {
        this.answer = answer;
    }

    public void setDetail(TextView detail) {
        this.detail = detail;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public TextView getLabel() {
        return label;
    }

    public void setText(final String text) {
        this.text.setText(text);
    }
    public void setLabel(final String label) {
        this.label.setText(label);
    }

    public EditText getText() {
        return text;
    }
}
