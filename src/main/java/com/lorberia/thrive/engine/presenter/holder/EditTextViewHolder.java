/*
 * Page view holder that shows a free-text question as an EditText and sends each trimmed edit back
 * to the page listener as the answer. bind stores the question and then checks the listener's
 * isAnswerValid. If it is true, bind shows and focuses the field, registers this holder as its
 * text watcher and calls the UI callback's onFinish. If it is false, bind hides the field and
 * calls onNoImage. As a watcher, it reacts only after an edit is done, and only while a question
 * is bound.
 */
package com.lorberia.thrive.engine.presenter.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.lorberia.thrive.R;
import com.lorberia.thrive.engine.domain.model.Question;
import com.lorberia.thrive.engine.presenter.ui.PageUI;

public class EditTextViewHolder extends PageViewHolder implements TextWatcher {

    @Nullable
    public Question question;

    public final EditText editText;

    public EditTextViewHolder(View itemView) {
        super(itemView);
        editText = itemView.findViewById(R.id.editText);
    }

    @Override
    public void bind(@Nullable Question question) {
        this.question = question;
        // A null question is stored and nothing else happens, so later text changes are not
        // reported.
        if (this.question == null) return;
        PageUI.PageUICallback callback = getListener().getUiCallback();
        if (getListener().isAnswerValid()) {
            editText.setVisibility(View.VISIBLE);
            editText.addTextChangedListener(this);
            editText.setHint(question.getQuestion());
            editText.requestFocus();
            if (callback != null) {
                callback.onFinish();
            }
        } else {
            editText.setVisibility(View.GONE);
            if (callback != null) {
                callback.onNoImage();
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A null editable becomes an empty string, and surrounding spaces are trimmed. For
        // example, "  hi " is reported as "hi", and input made only of spaces is reported as "".
        String manualInput = editable != null ? editable.toString().trim() : "";
        if (question != null) {
            getListener().onTextChanged(question, manualInput);
        }
    }
}
