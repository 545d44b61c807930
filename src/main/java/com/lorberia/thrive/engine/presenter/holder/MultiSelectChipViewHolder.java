/*
 * Page view holder that shows a multiple-choice question as checkable chips and reports the
 * selection as one combined choice. bind sets the question text, rebuilds one chip per choice with
 * the Choice stored as the chip's tag, and registers this holder as each chip's check listener.
 * Every check change restyles the chip, updates the tagged choice's selected flag, joins the
 * labels of all selected choices with commas, and sends the result to the listener.
 */
package com.lorberia.thrive.engine.presenter.holder;

import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lorberia.thrive.R;
import com.lorberia.thrive.engine.domain.model.Choice;
import com.lorberia.thrive.engine.domain.model.Question;
import com.lorberia.thrive.helpers.Utils;

import java.util.List;

public class MultiSelectChipViewHolder extends PageViewHolder implements CompoundButton.OnCheckedChangeListener {
    @Nullable
    public Question question;

    public final ChipGroup chipGroup;

    /**
     * Starts false, so the first bind always builds the chips. A check change sets it to true, the
     * next bind skips the rebuild and keeps the current chips, and bind always resets it to false.
     */
    public boolean ignoreCheckChange = false;

    public MultiSelectChipViewHolder(final View itemView) {
        super(itemView);
        chipGroup = itemView.findViewById(R.id.optionContainer);
    }

    @Override
    public void bind(@Nullable Question question) {
        if (!ignoreCheckChange) {
            this.question = question;
            if (this.question == null) {
                return;
            }
            ((TextView) itemView.findViewById(R.id.bNeutral)).setText(this.question.getQuestion());
            List<Choice> choices = this.question.getChoices();
            if (choices == null || choices.isEmpty()) {
                return;
            }
            // Old chips are removed before new ones are added, so rebinding does not create
            // duplicates. A null or empty choice list returns before this point and leaves any
            // previous chips in place.
            chipGroup.removeAllViews();
            for (Choice choice : choices) {
                Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.item_filter_chip, chipGroup, false);
                chip.setText(choice.getLabel());
                chip.setCheckable(true);
                chip.setOnCheckedChangeListener(this);
                chip.setTag(choice);
                chip.setChipBackgroundColor(Utils.getColorStateListFromAttr(R.attr.chipBackgroundColor, context));
                chipGroup.addView(chip);
            }
        }
        ignoreCheckChange = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ignoreCheckChange = true;
        // The flag is already set at this point, so a button without a Choice tag still causes the
        // next bind to skip the rebuild.
        Choice choice = (Choice) compoundButton.getTag();
        if (choice == null) return;
        Chip chip = (Chip) compoundButton;
        ColorStateList colorStateList;
        // Checked chips get the body1 text style and the theme's primary text color as their
        // stroke; unchecked chips get body2 and the body text color. Below API 23, the Context
        // overload of setTextAppearance is used because the single-argument form does not exist
        // there.
        if (checked) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                chip.setTextAppearance(context, R.style.textAppearanceBody1);
            } else {
                chip.setTextAppearance(R.style.textAppearanceBody1);
            }
            colorStateList = Utils.getColorStateListFromAttr(android.R.attr.textColorPrimary,context);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                chip.setTextAppearance(context, R.style.textAppearanceBody2);
            } else {
                chip.setTextAppearance(R.style.textAppearanceBody2);
            }
            colorStateList = ColorStateList.valueOf(context.getResources().getColor(R.color.text_color_body));
        }
        chip.setChipStrokeColor(colorStateList);
        choice.setSelected(checked);
        // Labels are gathered in choice order. For example, with choices A, B and C where A and C
        // are selected, labels becomes "A,C", because only the first selected label is added
        // without a leading comma.
        String labels = "";
        if (question.getChoices() == null) return;
        for (Choice item : question.getChoices()) {
            if (item.getSelected()) {
                labels += TextUtils.isEmpty(labels) ? item.getLabel() : "," + item.getLabel();
            }
        }
        // The reported choice has the id of the chip that was just toggled, the joined labels as
        // its label, an empty third value and true.
        Choice responseChoice = new Choice(choice.getId(), labels, "", true);

        getListener().onChoiceChanged(question, responseChoice, true);
    }
}
