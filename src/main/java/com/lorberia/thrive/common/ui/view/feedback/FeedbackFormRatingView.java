/*
 * Turns five star buttons from the inflated layout into a rating from one to five. Every star
 * shares this view's onClick, which resets all five to their off images, lights only the clicked
 * star, stores its position in rating and passes the rating to the listener if one is set. Stars
 * before the clicked one stay off. The drawables form a mirrored pattern: outer for stars 1 and 5,
 * inner for 2 and 4, middle for 3.
 */
package com.lorberia.thrive.common.ui.view.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorberia.thrive.R;

public class FeedbackFormRatingView extends LinearLayout implements View.OnClickListener {

    public ImageButton star1;
    public ImageButton star2;
    public ImageButton star3;
    public ImageButton star4;
    public ImageButton star5;

    /**
     * Zero until the first star click; afterwards 1 to 5, or 0 again if a click arrives from an
     * unknown id.
     */
    public int rating = 0;

    public OnClickListener ratingListener;

    /**
     * Declared inside this class, so within it this name shadows View.OnClickListener.
     */
    public interface OnClickListener {
        void onRatingChanged(int rating);
    }

    public FeedbackFormRatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_feedback_form_rating, this);

        star1 = findViewById(R.id.starButton1);
        star2 = findViewById(R.id.starButton2);
        star3 = findViewById(R.id.starButton3);
        star4 = findViewById(R.id.starButton4);
        star5 = findViewById(R.id.starButton5);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Reset every star to its unselected image before highlighting the clicked one
        star1.setImageResource(R.drawable.ic_rating_star_outer_off);
        star2.setImageResource(R.drawable.ic_rating_star_inner_off);
        star3.setImageResource(R.drawable.ic_rating_star_middle_off);
        star4.setImageResource(R.drawable.ic_rating_star_inner_off);
        star5.setImageResource(R.drawable.ic_rating_star_outer_off);

        // R ids are not compile-time constants here, so the clicked star is found with if/else.
        int id = v.getId();
        // Tapping starButton3, for example, sets rating to 3 and lights only star3, leaving stars
        // 1 and 2 off.
        if (id == R.id.starButton1) {
            rating = 1;
            star1.setImageResource(R.drawable.ic_rating_star_outer_on);
        } else if (id == R.id.starButton2) {
            rating = 2;
            star2.setImageResource(R.drawable.ic_rating_star_inner_on);
        } else if (id == R.id.starButton3) {
            rating = 3;
            star3.setImageResource(R.drawable.ic_rating_star_middle_on);
        } else if (id == R.id.starButton4) {
            rating = 4;
            star4.setImageResource(R.drawable.ic_rating_star_inner_on);
        } else if (id == R.id.starButton5) {
            rating = 5;
            star5.setImageResource(R.drawable.ic_rating_star_outer_on);
        } else {
            rating = 0;
        }

        if(ratingListener != null) {
            ratingListener.onRatingChanged(getRating());
        }
    }

    public int getRating() {
        return rating;
    }

    /**
     * Overloads View.setOnClickListener by parameter type: it sets only the rating listener and
     * leaves the stars' click handler untouched.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.ratingListener = listener;
    }

}
