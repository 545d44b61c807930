/*
 * A RecyclerView adapter that shows a caller-owned list of questions, one row per question.
 * getItemViewType maps each question's type name to an int, and onCreateViewHolder inflates a
 * layout for that int. onBindViewHolder sets the question text. For fill-blank rows it also
 * attaches a TextWatcher that writes typed text back into the same question object and reports the
 * position through OnAnswerInputListener. The input view of position 0 is handed to
 * OnViewInitialised on bind.
 */
package com.lorberia.thrive.common.ui.content.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.feedback.FeedbackFormMultiSelectView;
import com.lorberia.thrive.models.content.Flow;
import com.lorberia.thrive.models.content.QuestionType;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Flow.Question}.
 */
public class ContentQuizAdapter extends RecyclerView.Adapter<ContentQuizAdapter.QuestionViewHolder> {
    public final OnAnswerInputListener answerListener;
    public final OnViewInitialised viewInitialisedListener;
    /**
     * The list reference is stored as given, so answers typed into the rows change the caller's
     * question objects in place.
     */
    public final List<Flow.Question> questions;

    public ContentQuizAdapter(List<Flow.Question> questions, OnAnswerInputListener answerListener, OnViewInitialised viewInitialisedListener) {
        this.questions = questions;
        this.answerListener = answerListener;
        this.viewInitialisedListener = viewInitialisedListener;
    }

    @Override
    public final QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Any type other than 2 lands here, including the 3 and 4 that getItemViewType returns
            // for INPUT and FILL_BLANK, so all of them get a fill-blank holder.
            default:
            case 1:
                return new FillBlankViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.content_fill_blank, parent, false));
            case 2:
                return new MultiSelectViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.content_multi_select, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(final QuestionViewHolder holder, int position) {
        final Flow.Question question = questions.get(position);
        holder.questionText.setText(question.getQuestion());
        // Enum valueOf throws IllegalArgumentException if the type string matches no QuestionType
        // constant, and NullPointerException if the string is null.
        switch (QuestionType.valueOf(question.getQuestionType())) {
            case FILL_BLANK:
                // The cast holds because FILL_BLANK maps to view type 4, which the default branch
                // of onCreateViewHolder turns into a FillBlankViewHolder.
                final FillBlankViewHolder fillHolder = (FillBlankViewHolder) holder;
                // Only the first item requests focus.
                boolean requestFocus = position == 0;
                // The watcher captures this bind-time position and writes to the question at that
                // index.
                final int pos = position;
                EditText input = fillHolder.answerInput;
                if (requestFocus) {
                    // The listener receives the input before its text is reset and its watcher is
                    // swapped, and it receives it again on every later bind of position 0.
                    viewInitialisedListener.onInputViewCreated(input);
                }

                // Each bind replaces the watcher that the holder's previous bind attached.
                if (fillHolder.answerWatcher != null) {
                    input.removeTextChangedListener(fillHolder.answerWatcher);
                }
                // Clear text left from the question this holder showed before.
                input.setText("");
                // The old watcher is already removed at this point, so the setText("") above wrote
                // no empty answer into the question this holder showed before.
                fillHolder.answerWatcher = new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String val = s.toString();
                        // Every keystroke overwrites the stored answer with the whole current text
                        // and then notifies the listener with the same position.
                        questions.get(pos).setAnswer(val);
                        answerListener.onAnswerChanged(pos);
                    }
                };
                input.addTextChangedListener(fillHolder.answerWatcher);

                // Restore a previously entered answer
                if (question.getAnswer() != null) {
                    // The new watcher is attached by now, so restoring the text fires it once:
                    // setAnswer stores the same value again and onAnswerChanged is called for this
                    // position during bind.
                    input.setText(question.getAnswer());
                }
                break;
            case MULTI:
                // View type 2 is created as a MultiSelectViewHolder, so this cast holds; nothing
                // beyond the question text is bound for this type.
                MultiSelectViewHolder multiHolder = (MultiSelectViewHolder) holder;
                break;
            default:
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // A null list is reported as empty rather than failing.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Flow.Question q = questions.get(position);
        int type;
        // The values chosen here feed onCreateViewHolder, which gives only 2 its own layout and
        // sends 1, 3 and 4 to the fill-blank layout.
        switch (QuestionType.valueOf(q.getQuestionType())) {
            default:
                type = 1;
                break;
            case FILL_BLANK:
                type = 4;
                break;
            case MULTI:
                type = 2;
                break;
            case INPUT:
                type = 3;
                break;
        }
        return type;
    }

    public interface OnViewInitialised {
        void onInputViewCreated(EditText view);
    }

    public interface OnAnswerInputListener {
        void onAnswerChanged(int position);
    }

    /**
     * Both layouts must contain a view with id contentQuestion, since every holder looks it up
     * here and binding writes to it.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView questionText;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            this.questionText = itemView.findViewById(R.id.contentQuestion);
        }
    }

    public class FillBlankViewHolder extends QuestionViewHolder {
        public final EditText answerInput;
        /**
         * Holds the watcher added by the latest bind, so the next bind can remove it before adding
         * its own; it is null until the first bind.
         */
        private TextWatcher answerWatcher;

        public FillBlankViewHolder(View itemView) {
            super(itemView);
            this.answerInput = itemView.findViewById(R.id.answerInput);
        }
    }

    public class MultiSelectViewHolder extends QuestionViewHolder {

        public MultiSelectViewHolder(View itemView) {
            super(itemView);
            FeedbackFormMultiSelectView multiSelectWidget = itemView.findViewById(R.id.multiSelectWidget);
        }
    }
}
