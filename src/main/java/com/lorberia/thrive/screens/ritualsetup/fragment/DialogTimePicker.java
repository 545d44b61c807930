/*
 * Shows a full-width, cancelable dialog at the bottom of the screen with an IntervalTimePicker
 * preset from the default_hour and default_minutes arguments, and reports the picked time to its
 * parent fragment. onAttach takes the parent fragment as the time and dismiss listeners when it
 * implements those interfaces, and onDetach clears both. onCreate reads the defaults, onCreateView
 * inflates the layout and presets the picker, and onViewCreated wires the confirm button. Any
 * dismissal, by confirming or by cancelling, is passed on to the parent's OnDismissListener when
 * one is present.
 */
package com.lorberia.thrive.screens.ritualsetup.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.IntervalTimePicker;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

public class DialogTimePicker extends DialogFragment {
    public OnClickListener timeListener;
    public DialogInterface.OnDismissListener dismissListener;
    public IntervalTimePicker timePicker;
    public RoundedIconButton confirmButton;
    /**
     * Both stay 0 when there are no arguments or a key is missing, because Bundle.getInt returns 0
     * by default, so no arguments preset the picker to 0:00.
     */
    public int defaultHour;
    public int defaultMinutes;

    public interface OnClickListener {
        void onTimeSelected(IntervalTimePicker timePicker);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Cancelable, so the back key or a touch outside the dialog closes it, and that
            // dismissal still reaches onDismiss and the parent's listener.
            setCancelable(true);
            window.getAttributes().windowAnimations = R.style.DialogAnimations;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Full width with the height wrapped, pinned to the bottom by the gravity set above.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A parent that is not an OnClickListener throws a ClassCastException, which is caught
            // and leaves timeListener null. With no parent fragment, casting null also gives null.
            this.timeListener = (OnClickListener) getParentFragment();
        } catch(ClassCastException e) {
          // Parent does not implement the listener
        }

        try {
            this.dismissListener = (DialogInterface.OnDismissListener) getParentFragment();
        } catch(ClassCastException e) {
            // Parent does not implement the listener
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            this.defaultHour = args.getInt("default_hour");
            this.defaultMinutes = args.getInt("default_minutes");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_time_picker, container, false);

        this.timePicker = root.findViewById(R.id.unit_time_picker);
        this.confirmButton = root.findViewById(R.id.confirm_button);

        // API 23 and later use setHour and setMinute, and older releases fall back to
        // setCurrentHour and setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.timePicker.setHour(this.defaultHour);
            this.timePicker.setMinute(this.defaultMinutes);
        } else {
            this.timePicker.setCurrentHour(this.defaultHour);
            this.timePicker.setCurrentMinute(this.defaultMinutes);
        }

        // Blocks focus on the child views, so the picker's inner number fields do not take focus
        // for text entry.
        this.timePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return root;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the dialog keeps no reference to the parent fragment after detaching.
        this.timeListener = null;
        this.dismissListener = null;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passed on after the fragment's own dismiss handling has run.
        if (this.dismissListener != null) this.dismissListener.onDismiss(dialog);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set after the view exists, since confirmButton is found in onCreateView.
        // Confirming hands the picked time to the parent, if it listens, and closes the picker.
        this.confirmButton.setOnClickListener(v -> {
            if (this.timeListener != null) this.timeListener.onTimeSelected(this.timePicker);
            dismiss();
        });
    }
}
