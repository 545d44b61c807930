/*
 * Page view holder that shows a rating question as a row of labelled smiley images, one per
 * choice. bind rebuilds the row from the question's choices and shows each choice's drawable and
 * selected state, with a bold label when the choice is selected. A click selects the choice whose
 * id matches the tapped view's tag (ignoring case), reports it to the listener and clears the
 * other choices. The row shows these changes only after bind runs again, because onClick updates
 * the choices but not the views.
 */
package com.lorberia.thrive.engine.presenter.holder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorberia.thrive.R;
import com.lorberia.thrive.engine.domain.model.Choice;
import com.lorberia.thrive.engine.domain.model.Question;
import com.lorberia.thrive.engine.presenter.ui.SmileyView;

import java.util.List;

public class SmileyHolder extends PageViewHolder implements View.OnClickListener {

    @Nullable
    public Question question;

    public final LinearLayout smileyContainer;

    public SmileyHolder(View itemView) {
        super(itemView);
        smileyContainer = itemView.findViewById(R.id.optionContainer);
    }

    @Override
    public void bind(@Nullable Question question) {
        this.question = question;
        // Clearing happens before the checks, so a null question or one without choices leaves the
        // row empty.
        smileyContainer.removeAllViews();
        if (this.question == null) return;
        List<Choice> choices = this.question.getChoices();
        if (choices == null || choices.isEmpty()) {
            return;
        }
        ((TextView) itemView.findViewById(R.id.bTxt)).setText(this.question.getQuestion());

        for (Choice choice : choices) {
            View smiley = LayoutInflater.from(context).inflate(R.layout.view_smiley, smileyContainer, false);
            smiley.setId(View.NO_ID);
            // The id is stored on the whole smiley view, so a tap anywhere on the smiley or its
            // label triggers onClick.
            smiley.setTag(choice.getId());
            smiley.setOnClickListener(this);
            TextView label = smiley.findViewById(R.id.mainText);
            label.setText(choice.getLabel());
            SmileyView imageView = smiley.findViewById(R.id.smiley);
            // The choice's image string is looked up as a drawable name in the app's package. If
            // no drawable has that name, getIdentifier returns 0.
            imageView.setImageResource(itemView.getResources().getIdentifier(choice.getImage(), "drawable", itemView.getContext().getPackageName()));
            imageView.setSelected(choice.getSelected());
            // Keeps the label's current typeface and changes only its style, so a selected choice
            // shows its label in bold.
            label.setTypeface(label.getTypeface(), choice.getSelected() ? Typeface.BOLD : Typeface.NORMAL);
            smileyContainer.addView(smiley);
        }
    }

    @Override
    public void onClick(View view) {
        String id = (String) view.getTag();
        for (Choice item : question.getChoices()) {
            if (item.getId() != null && item.getId().equalsIgnoreCase(id)) {
                item.setSelected(true);
                getListener().onChoiceChanged(question, item, true);
            } else if (item.getId() != null) {
                item.setSelected(false);
            }
        }
    }
}
