/*
 * Shows a rating prompt pinned to the bottom of the screen that back press and outside touches
 * cannot close, with a rate button and a dismiss text. The steps run in lifecycle order:
 * onCreateDialog drops the title bar, onCreateView inflates the layout and stores both buttons in
 * public fields, onViewCreated wires their clicks, and onStart styles the window once it exists.
 * Rating sends a view intent for a market: URI. If no activity handles that URI, it sends the web
 * store URL for the same package instead. Either button then closes the dialog with
 * dismissAllowingStateLoss.
 */
package com.lorberia.thrive.screens.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

public class DialogAppRating extends DialogFragment {

    /**
     * Null until onCreateView assigns it; onViewCreated reads it without a check, so the
     * assignment must come first.
     */
    public RoundedIconButton rateButton;
    public TextView dismissButton;

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment has no dialog, and then every window step below
        // is skipped.
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // With cancelable off, only the two buttons wired in onViewCreated can close the
            // dialog.
            setCancelable(false);
            // Window animations are read from the attributes when the window is laid out, so
            // changing the field in place before setLayout is enough.
            window.getAttributes().windowAnimations = R.style.RateReminderAnimation;
            // A transparent window background leaves only the layout's own background showing.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Full width and content height; with the bottom gravity set above, the dialog sits as
            // a strip along the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Runs before onCreateView, while the dialog has no content yet.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Features must be requested before content is set, which is why this runs here and
            // not in onStart.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached here; the dialog machinery adds it to the dialog
        // window later.
        View view = inflater.inflate(R.layout.dialog_app_rating, container, false);
        rateButton = (RoundedIconButton) view.findViewById(R.id.rate_button);
        dismissButton = (TextView) view.findViewById(R.id.dismiss_button);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label is set in code, so the layout's own text for this button is replaced on every
        // view creation.
        rateButton.setButtonLabel("Rate us");
        // Rating opens the app's store page (the web page when no store app is installed).
        rateButton.setOnClickListener(v -> {
            // The package name of the running app is the store id in both URIs, so no id is
            // hard-coded.
            String packageName = requireContext().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                // Reached only when no installed activity accepts the market: scheme.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
            // dismissAllowingStateLoss still removes the dialog if the fragment's state has
            // already been saved, where plain dismiss would throw IllegalStateException.
            dismissAllowingStateLoss();
        });
        dismissButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }

}
