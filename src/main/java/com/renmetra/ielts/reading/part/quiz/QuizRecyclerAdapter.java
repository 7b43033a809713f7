/*
 * Binds a list of Question objects to quiz rows, each drawn either as a free-text field or as a
 * group of up to five radio options. The whole list uses one row kind, picked from the type given
 * at construction. onCreateViewHolder inflates the layout for that kind, and onBindViewHolder
 * hands the row to configureViewHolderEdit or configureViewHolderRadio. Both fill the question
 * text, scale every text view by the stored text-size setting, and write the user's entry back
 * into the Question through a listener, so the list is the shared state that keeps entries across
 * scrolling and rebinding. The reset and current flags are set from outside and read at each bind;
 * they either clear each bound entry or mark the row right, wrong or unanswered and reveal its
 * answer and details.
 */
package com.renmetra.ielts.reading.part.quiz;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.reading.R;
import com.renmetra.ielts.reading.model.Question;
import com.renmetra.ielts.reading.settings.SharedPreferencesManager;

import java.util.List;

public class QuizRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; onCreateViewHolder and onBindViewHolder both switch on them, so the two
     * values must stay distinct.
     */
    private final int EDIT = 0;
    private final int RADIO = 1;
    private final Activity mContext;
    private List<Question> mItemList = null;
    /**
     * Fixed for the adapter's life, and getItemViewType reads only this, never the position, so
     * every row has the same kind.
     */
    private int type;
    /**
     * When true, each bind clears the bound question's stored entry; it is tested before current,
     * so with both flags set no marks are shown.
     */
    private boolean reset = false;

    public boolean isCurrent() {
        return current;
    }

    public boolean isReset() {
        return reset;
    }

    /**
     * When true and reset is false, each bind grades the row against its answer and shows the
     * answer and details.
     */
    private boolean current = false;


    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    /**
     * The list is held by reference, not copied, and binds write entries into its Question
     * objects; a null list gives zero rows.
     */
    public QuizRecyclerAdapter(final List<Question> itemList,int type,Activity context) {
        this.mItemList = itemList;
        this.mContext = context;
        this.type = type;
    }

    /**
     * Swaps the list that later binds read from; no notify call is made here, so rows already on
     * screen keep their content until they are bound again.
     */
    public void setItemList(final List<Question> itemList) {
        mItemList = itemList;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's view type comes from getItemViewType, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case EDIT:
                configureViewHolderEdit((QuizRecyclerEditItemViewHolder)holder, position);
                break;
            case RADIO:
                configureViewHolderRadio((QuizRecyclerRadioItemViewHolder)holder, position);
                break;
        }
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows instead of calling size on
     * null.
     */
    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 2 gives RADIO at every position, while type 3 gives EDIT.
        if (type == 1 || type  == 2 || type  == 9) {
            return RADIO;
        }
        return EDIT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        switch (viewType) {
            case EDIT:
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                v = inflater.inflate(R.layout.quiz_recycler_edit, parent, false);
                vh = new QuizRecyclerEditItemViewHolder(v);
                break;
            case RADIO:
                v = inflater.inflate(R.layout.quiz_recycler_radio, parent, false);
                vh = new QuizRecyclerRadioItemViewHolder(v);
                break;
            default:
                vh = null;
                break;
        }
        return vh;
    }

    /**
     * The size that the layout gave the view. It is kept in the view's tag at the first bind, so a
     * rebound row scales from it again and not from its already scaled size.
     */
    private static float layoutSize(TextView view) {
        if (view.getTag() == null) {
            // getTextSize returns pixels, which is why every setTextSize call in this adapter
            // passes COMPLEX_UNIT_PX.
            view.setTag(view.getTextSize());
        }
        return (float) view.getTag();
    }

    /**
     * Fills a free-text row. The entry reaches the question only when the field loses focus, so
     * text still being typed in a focused field is not yet seen by grading or reset.
     */
    private void configureViewHolderEdit(final QuizRecyclerEditItemViewHolder vh1, final int position) {

        final Question question = mItemList.get(position);
        vh1.getLabel().setText(question.getText());

        // A scale factor read at each bind: with a layout size of 40 px and a setting of 1.5 each
        // view becomes 60 px, and a later bind still gives 60 px because layoutSize returns the
        // kept 40.
        float textSize = SharedPreferencesManager.getTextSize(mContext);

        vh1.getDetail().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getDetail()) * textSize);
        vh1.getAnswer().setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutSize(vh1.getAnswer()) * textSize);
        vh1.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getLabel()) * textSize);

        // A rebound row shows no earlier question's result.
        vh1.getDone().setVisibility(View.GONE);
        vh1.getAnswer().setVisibility(View.GONE);
        vh1.getDetail().setVisibility(View.GONE);
        // Clearing runs before the entry is copied into the field below, so a reset row's field
        // is emptied.
        if (isReset()) {
            question.setCurrent("");
        }
        else if (isCurrent()) {
            // A null or blank entry gets the help icon; otherwise entry and answer are compared
            // trimmed and lower-cased, so " Paris " against "paris" gets the check icon and the
            // answer text in the primary colour.
            if (question.getCurrent() == null || question.getCurrent().trim().isEmpty()) {
                vh1.getDone().setVisibility(View.VISIBLE);
                vh1.getDone().setImageResource(R.drawable.help_circle_outline);
            } else if (question.getCurrent().toLowerCase().trim().equals(question.getAnswer().toLowerCase().trim())) {
                vh1.getDone().setVisibility(View.VISIBLE);
                vh1.getDone().setImageResource(R.drawable.check_circle_outline);
                vh1.getAnswer().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                vh1.getDone().setVisibility(View.VISIBLE);
                vh1.getDone().setImageResource(R.drawable.close_circle_outline);
                vh1.getAnswer().setTextColor(mContext.getResources().getColor(R.color.colorTTS));
            }


        // Answer and details are revealed only in grading mode, and only when they are non-blank.
        if (question.getAnswer() != null && !question.getAnswer().trim().isEmpty()) {
            vh1.getAnswer().setText(question.getAnswer());
            vh1.getAnswer().setVisibility(View.VISIBLE);
        }
        if (question.getDetails() != null && !question.getDetails().trim().isEmpty()) {
            vh1.getDetail().setText(question.getDetails());
            vh1.getDetail().setVisibility(View.VISIBLE);
        }
    }

        // A non-blank entry is copied into the field; otherwise the field is emptied.
        if (question.getCurrent() != null && !question.getCurrent().trim().isEmpty()) {
            vh1.getText().setText(question.getCurrent());
    } else {
            vh1.getText().setText("");
        }

        // setOnFocusChangeListener replaces the listener from an earlier bind, so a recycled field
        // writes only into the question now bound, and it stores the field's whole text at the
        // moment focus leaves.
        vh1.getText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(!hasFocus) {
                question.setCurrent(((EditText)view).getText().toString());
            }
        }
    });
}

    /**
     * Fills a multiple-choice row. The stored entry is an option number as text, "1" for the first
     * option, and the answer uses the same form, which lets grading compare the two as strings.
     */
    private void configureViewHolderRadio(final QuizRecyclerRadioItemViewHolder vh1, final int position) {
        final Question question = mItemList.get(position);
        vh1.getLabel().setText(question.getText());

        float textSize = SharedPreferencesManager.getTextSize(mContext);
        vh1.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getLabel()) * textSize);
        vh1.getAnswer().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getAnswer()) * textSize);
        vh1.getDetail().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getDetail()) * textSize);

        // A rebound row starts with no option checked. The earlier listener goes first, so
        // clearing writes into no question.
        vh1.getRadioGroup().setOnCheckedChangeListener(null);
        vh1.getRadioGroup().clearCheck();
        vh1.getRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the view id of the newly checked button; indexOfChild gives that button's
                // position among the group's children, so the first child stores "1".
                RadioButton radioButton = radioGroup.findViewById(i);
                int idx = radioGroup.indexOfChild(radioButton);
                // stored answer is the 1-based option index
                question.setCurrent((idx+1) + "" );
            }
        });

        // Only the first five options are shown; any further ones are ignored. Options past the
        // question's last stay hidden.
        for (RadioButton option : new RadioButton[]{vh1.getOption1(), vh1.getOption2(), vh1.getOption3(), vh1.getOption4(), vh1.getOption5()}) {
            option.setVisibility(View.GONE);
        }
        // Each shown option is sized from its own kept layout size, in the same way as the label.
        for (int i = 0; i < question.getOptions().size(); i++) {
            if (i == 0) {
                vh1.getOption1().setText(question.getOptions().get(i));
                vh1.getOption1().setVisibility(View.VISIBLE);
                vh1.getOption1().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getOption1()) * textSize);
            } else if (i == 1) {
                vh1.getOption2().setText(question.getOptions().get(i));
                vh1.getOption2().setVisibility(View.VISIBLE);
                vh1.getOption2().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getOption2()) * textSize);
            } else if (i == 2) {
                vh1.getOption3().setText(question.getOptions().get(i));
                vh1.getOption3().setVisibility(View.VISIBLE);
                vh1.getOption3().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getOption3()) * textSize);
            } else if (i == 3) {
                vh1.getOption4().setText(question.getOptions().get(i));
                vh1.getOption4().setVisibility(View.VISIBLE);
                vh1.getOption4().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getOption4()) * textSize);
            } else if (i == 4) {
                vh1.getOption5().setText(question.getOptions().get(i));
                vh1.getOption5().setVisibility(View.VISIBLE);
                vh1.getOption5().setTextSize(TypedValue.COMPLEX_UNIT_PX,  layoutSize(vh1.getOption5()) * textSize);
            }
        }
        // A rebound row shows no earlier question's result.
        vh1.getDone().setVisibility(View.GONE);
        vh1.getAnswer().setVisibility(View.GONE);
        vh1.getDetail().setVisibility(View.GONE);
        // As in the free-text row, clearing comes before the step below that restores the checked
        // option, so a reset row ends with no option checked.
        if (isReset()) {
            question.setCurrent("");
        }
        else if (isCurrent()) {
            if (question.getCurrent() == null || question.getCurrent().trim().isEmpty()) {
                vh1.getDone().setVisibility(View.VISIBLE);
                vh1.getDone().setImageResource(R.drawable.help_circle_outline);
            } else if (question.getCurrent().toLowerCase().trim().equals(question.getAnswer().toLowerCase().trim())) {
                vh1.getDone().setVisibility(View.VISIBLE);
                vh1.getDone().setImageResource(R.drawable.check_circle_outline);
                vh1.getAnswer().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                vh1.getDone().setVisibility(View.VISIBLE);
                vh1.getDone().setImageResource(R.drawable.close_circle_outline);
                vh1.getAnswer().setTextColor(mContext.getResources().getColor(R.color.colorTTS));
            }

            if (question.getAnswer() != null && !question.getAnswer().trim().isEmpty()) {
                // The answer holds an option number, so the answer "3" shows the text of
                // options.get(2), the third option.
                vh1.getAnswer().setText(question.getOptions().get(Integer.valueOf(question.getAnswer()) - 1));
                vh1.getAnswer().setVisibility(View.VISIBLE);
            }
            if (question.getDetails() != null && !question.getDetails().trim().isEmpty()) {
                vh1.getDetail().setText(question.getDetails());
                vh1.getDetail().setVisibility(View.VISIBLE);
            }
        }
        // Restores the stored choice after the checks were cleared: the entry "3" becomes index 2
        // and checks option3, and a number above 5 checks nothing.
        if (question.getCurrent() != null && !question.getCurrent().trim().isEmpty()) {
            int i = Integer.parseInt(question.getCurrent()) -1;
            if (i == 0) {
                vh1.getOption1().setChecked(true);
            } else if (i == 1) {
                vh1.getOption2().setChecked(true);
            } else if (i == 2) {
                vh1.getOption3().setChecked(true);
            } else if (i == 3) {
                vh1.getOption4().setChecked(true);
            } else if (i == 4) {
                vh1.getOption5().setChecked(true);
            }
        }
    }
}
