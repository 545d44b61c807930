/*
 * Page view holder that shows a single-choice question as a column of labelled buttons, one per
 * choice. bind clears the container, renders the question text as HTML, and sets each button's tag
 * to its choice id. A click goes through the bound question's choices, selects and reports the one
 * whose id matches the tag (ignoring case), and deselects the others.
 */
package com.lorberia.thrive.engine.presenter.holder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;
import com.lorberia.thrive.engine.domain.model.Choice;
import com.lorberia.thrive.engine.domain.model.Question;

import java.util.List;

public class SingleOptionHolder extends PageViewHolder implements View.OnClickListener {

    @Nullable
    public Question question;

    public final LinearLayout optionContainer;

    public SingleOptionHolder(View itemView) {
        super(itemView);
        optionContainer = itemView.findViewById(R.id.optionContainer);
    }

    @Override
    public void bind(@Nullable Question question) {
        this.question = question;
        // The container is cleared before the null and empty checks, so a null or choiceless
        // question leaves no buttons, while the question text keeps its previous value.
        optionContainer.removeAllViews();
        if (this.question == null) return;
        List<Choice> choices = this.question.getChoices();
        if (choices == null || choices.isEmpty()) {
            return;
        }
        TextView container = itemView.findViewById(R.id.bTxt);
        container.setText(Html.fromHtml(this.question.getQuestion()));

        for (Choice choice : choices) {
            View optionView = LayoutInflater.from(context).inflate(R.layout.view_single_option, optionContainer, false);
            // Clearing the id of each inflated row keeps the rows in the container from sharing
            // the id of the layout's root view.
            optionView.setId(View.NO_ID);
            RoundedIconButton iconButton = optionView.findViewById(R.id.btSingleOption);
            iconButton.setTag(choice.getId());
            iconButton.setOnClickListener(this);
            iconButton.setButtonLabel(choice.getLabel());
            optionContainer.addView(optionView);
        }
    }

    @Override
    public void onClick(View view) {
        String id = (String) view.getTag();
        for (Choice item : question.getChoices()) {
            // Choices with a null id are skipped and keep their current selected flag. If several
            // ids match the tag when case is ignored, each of them is selected and reported
            // separately.
            if (item.getId() != null && item.getId().equalsIgnoreCase(id)) {
                item.setSelected(true);
                getListener().onChoiceChanged(question, item, true);
            } else if (item.getId() != null) {
                item.setSelected(false);
            }
        }
    }
}
