/*
 * Holds the views of one multiple-choice row: the question label, a radio group with five fixed
 * option buttons, the answer and detail texts, a result icon and the row's layout. All are found
 * once by id in the constructor so binds reuse them. The adapter reaches each option through its
 * own getter, so a row can show at most five options.
 */
package com.renmetra.ielts.reading.part.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.R;

public class QuizRecyclerRadioItemViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private RadioGroup radioGroup;
        /**
         * Fixed slots for options one to five; the adapter hides all of them at each bind and then
         * shows only as many as the question has.
         */
        private RadioButton option1;
        private RadioButton option2;
        private RadioButton option3;
        private RadioButton option4;
        private RadioButton option5;
        private TextView answer;
        private TextView detail;
        private LinearLayout layout;
        private ImageView done;

    /**
     * Every id must exist in the row layout; a missing one leaves its field null, and the adapter
     * uses every field except layout.
     */
    public QuizRecyclerRadioItemViewHolder(final View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.quiz_question_radio);
        radioGroup = itemView.findViewById(R.id.quiz_radio_text);
        option1 = itemView.findViewById(R.id.option1);
        option2 = itemView.findViewById(R.id.option2);
        option3 = itemView.findViewById(R.id.option3);
        option4 = itemView.findViewById(R.id.option4);
        option5 = itemView.findViewById(R.id.option5);
        answer = itemView.findViewById(R.id.quiz__answer);
        detail = itemView.findViewById(R.id.quiz__detail);
        layout = itemView.findViewById(R.id.radio_layout);
        done = itemView.findViewById(R.id.radio_done);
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

    public LinearLayout getLayout() {
        return layout;
    }

    public TextView getLabel() {
        return label;
    }
    /**
     * Swaps the held label view rather than setting its text, unlike the free-text holder's
     * setLabel, which writes text.
     */
    public void setLabel(final TextView label) {
        this.label = label;
    }

    public RadioButton getOption1() {
        return option1;
    }

    public RadioButton getOption2() {
        return option2;
    }

    public RadioButton getOption3() {
        return option3;
    }

    public RadioButton getOption4() {
        return option4;
    }

    public RadioButton getOption5() {
        return option5;
    }

    /**
     * The adapter replaces this group's listener and clears its check at every bind before it
     * restores the stored choice.
     */
    public RadioGroup getRadioGroup() {
        return radioGroup;
    }
}
