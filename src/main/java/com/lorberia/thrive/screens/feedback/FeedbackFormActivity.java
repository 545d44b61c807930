/*
 * Shows a feedback form for one task and saves the user's answers. onCreate reads the task and
 * form id from the intent, loads the form through the shared FeedbackStore and fills a
 * RecyclerView through FeedbackQuestionsAdapter. Answering a question calls onAnswerInput, which
 * enables the submit button. Submitting stamps the loaded FeedbackMeta with a new id and the
 * task's id and title, saves it, and finishes the activity when saving completes.
 */
package com.lorberia.thrive.screens.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.course.Task;
import com.lorberia.thrive.models.feedback.Feedback;
import com.lorberia.thrive.store.FeedbackStore;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;

@AndroidEntryPoint
public class FeedbackFormActivity extends Hilt_FeedbackFormActivity implements FeedbackQuestionsAdapter.OnAnswerInputListener {

    static final public int DEFAULT_POSITION = 0;

    public FeedbackStore store;

    public Task task;
    public String formId;

    public RoundedIconButton submitButton;
    public RecyclerView recyclerView;
    public FeedbackQuestionsAdapter adapter;
    public TextView titleView;
    public ProgressBar progressBar;

    public ArrayList<Feedback.Question> questions;

    public Feedback.FeedbackMeta feedbackMeta;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_form_activity);

        questions = new ArrayList<>();

        task = getIntent().getParcelableExtra("task");

        formId = getIntent().getStringExtra("formID");

        // Without both extras the form cannot be loaded or tied to a task, so the activity closes
        // before any view is set up.
        if (formId == null || task == null) {
            finish();
            return;
        }

        // Lazily create the shared store instance
        FeedbackStore feedbackStore;
        // Locking on the class stops two callers from each creating a store while instance is
        // still null.
        synchronized (FeedbackStore.class) {
            if (FeedbackStore.instance == null) {
                FeedbackStore.instance = new FeedbackStore();
            }
            feedbackStore = FeedbackStore.instance;
        }
        store = feedbackStore;

        submitButton = findViewById(R.id.complete);
        recyclerView = findViewById(R.id.form_recycler_view);
        titleView = findViewById(R.id.feedback_title);
        progressBar = findViewById(R.id.progress_bar);

        submitButton.setOnClickListener(view -> {
            // Clicks that reach the listener while the button is disabled are ignored.
            if (!view.isEnabled()) return;

            progressBar.setVisibility(View.VISIBLE);
            // Turning off enabled, clickable and focusable together blocks a second submit while
            // the save is pending.
            submitButton.setEnabled(false);
            submitButton.setClickable(false);
            submitButton.setFocusable(false);

            feedbackMeta.setId(Utils.generateUuid());
            feedbackMeta.setTaskId(task.getId());
            feedbackMeta.setTaskTitle(task.getTitle());

            store.saveMeta(feedbackMeta, this::finish);
        });

        // The button starts disabled and only onAnswerInput turns it on, so a form with no answers
        // cannot be submitted.
        submitButton.setEnabled(false);
        submitButton.setClickable(false);
        submitButton.setFocusable(false);

        // The adapter gets this same questions list object, so the load callback refills it in
        // place and then only needs notifyDataSetChanged.
        adapter = new FeedbackQuestionsAdapter(questions, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressBar.setVisibility(View.VISIBLE);
        store.loadFeedback(formId, () -> {
            feedbackMeta = store.feedbackMeta;
            // When the store has no meta, the title is blank and the list stays empty, but the
            // progress bar is still hidden.
            if (feedbackMeta == null) {
                titleView.setText("");
            } else {
                titleView.setText(feedbackMeta.getTitle());
            }
            questions.clear();
            if (feedbackMeta != null) {
                questions.addAll(feedbackMeta.getQuestions());
            }
            adapter.notifyDataSetChanged();

            progressBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void onAnswerInput(int questionPosition) {
        submitButton.setEnabled(true);
        submitButton.setClickable(true);
        submitButton.setFocusable(true);
    }
}
