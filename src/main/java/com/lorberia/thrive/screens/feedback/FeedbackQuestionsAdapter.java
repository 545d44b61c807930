/*
 * Lists the questions of a feedback form, choosing a multi-select row or a rating row from each
 * question's type. Binding numbers each question from 1 and attaches a listener to the row's input
 * view. When the user picks options or a rating, the answer is written into the Feedback.Question
 * as a string. The OnAnswerInputListener, such as FeedbackFormActivity, is then told which
 * position changed.
 */
package com.lorberia.thrive.screens.feedback;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.feedback.FeedbackFormMultiSelectView;
import com.lorberia.thrive.common.ui.view.feedback.FeedbackFormRatingView;
import com.lorberia.thrive.models.content.QuestionType;
import com.lorberia.thrive.models.feedback.Feedback;

import java.util.ArrayList;

public class FeedbackQuestionsAdapter extends RecyclerView.Adapter<FeedbackQuestionsAdapter.QuestionViewHolder> {

    /**
     * The list is held by reference, so the owner can refill it and call notifyDataSetChanged to
     * update the rows.
     */
    public final ArrayList<Feedback.Question> questions;
    public final OnAnswerInputListener listener;

    public FeedbackQuestionsAdapter(ArrayList<Feedback.Question> questions, OnAnswerInputListener listener) {
        this.questions = questions;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FeedbackQuestionsAdapter.QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                             int viewType) {
        // Any view type other than multi-select falls through to a rating row, matching the
        // default branch of getItemViewType.
        if (viewType == QUESTION_VIEW_TYPE_MULTISELECT) {
            return new MultiSelectViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.feedback_question_multi_select, parent, false));
        }

        return new RatingViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.feedback_question_rating, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackQuestionsAdapter.QuestionViewHolder holder,
                                 int position) {
        Feedback.Question question = (Feedback.Question) questions.get(position);

        // Displayed numbers start at 1; the question at position 0 shows as "1. " followed by its
        // text.
        holder.questionText.setText((position + 1) + ". " + question.getQuestion());

        if (getItemViewType(position) == QUESTION_VIEW_TYPE_MULTISELECT) {
            // The answer is kept in the question, as ContentQuizAdapter does, and saved with the form.
            ((MultiSelectViewHolder) holder).multiSelectView.setOnChangeListener(result -> {
                // Selected values are joined with commas, so choices A and C become "A,C" and an
                // empty selection becomes an empty string.
                question.setAnswer(TextUtils.join(",", result));
                listener.onAnswerInput(position);
            });
        } else {
            ((RatingViewHolder) holder).ratingView.setOnClickListener((int rating) -> {
                // A rating is stored as its decimal text, so a rating of 4 is saved as "4".
                question.setAnswer(String.valueOf(rating));
                listener.onAnswerInput(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        Feedback.Question question = questions.get(position);

        // valueOf needs the stored string to match a constant name exactly, and any other value
        // throws IllegalArgumentException. Every constant except MULTI is shown as a rating.
        switch (QuestionType.valueOf(question.getQuestionType())) {
            case MULTI:
                return QUESTION_VIEW_TYPE_MULTISELECT;
            default:
                return QUESTION_VIEW_TYPE_RATING;
        }
    }

    /**
     * The two view-type numbers only need to differ; they carry the choice from getItemViewType to
     * onCreateViewHolder.
     */
    static final private int QUESTION_VIEW_TYPE_RATING = 1;
    static final private int QUESTION_VIEW_TYPE_MULTISELECT = 2;

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView questionText;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);

            this.questionText = itemView.findViewById(R.id.question_text);
        }
    }

    public class RatingViewHolder extends QuestionViewHolder {
        public final FeedbackFormRatingView ratingView;

        public RatingViewHolder(@NonNull View itemView) {
            super(itemView);

            this.ratingView = itemView.findViewById(R.id.question_rating);
        }
    }

    public class MultiSelectViewHolder extends QuestionViewHolder {
        public final FeedbackFormMultiSelectView multiSelectView;

        public MultiSelectViewHolder(@NonNull View itemView) {
            super(itemView);

            this.multiSelectView = itemView.findViewById(R.id.question_multi_select);
        }
    }

    public interface OnAnswerInputListener {
        void onAnswerInput(int questionPosition);
    }
}
