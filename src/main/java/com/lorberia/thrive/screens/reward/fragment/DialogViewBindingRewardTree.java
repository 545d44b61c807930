/*
 * Shows a centered dialog that cannot be cancelled and lists the trees passed in its arguments in
 * a horizontal list, with two clickable views, b and c. onCreate reads the tree list from the
 * INTENT_TREE_LIST argument and dismisses at once when there are no arguments. onBindingCreated
 * keeps the binding, looks up HomeViewModel, fills list d through TreeRewardAdapter, may hide b
 * based on the onboarding progress, and sets the count text in e. onViewCreated wires the two
 * click handlers and onStart sizes the window. The caller must supply clickListener, and onPause
 * dismisses the dialog whenever it is visible.
 */
package com.lorberia.thrive.screens.reward.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.BaseDialogViewBindingFragment;
import com.lorberia.thrive.data.Result;
import com.lorberia.thrive.databinding.DialogRewardTreeBinding;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.screens.home.HomeViewModel;
import com.lorberia.thrive.screens.reward.TreeRewardAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;

public class DialogViewBindingRewardTree extends BaseDialogViewBindingFragment<DialogRewardTreeBinding> {
    /**
     * Stored by onBindingCreated and read by setupViewPager, hideActionButton and the click
     * handlers in onViewCreated, so each of those depends on that store having happened first.
     */
    private DialogRewardTreeBinding binding;
    /**
     * Raw list taken from the INTENT_TREE_LIST argument in onCreate. It stays null when there are
     * no arguments or the key is missing, and its size decides the count text.
     */
    public ArrayList trees;
    public static final int DEFAULT_TREE_INDEX = 0;

    public HomeViewModel homeViewModel;
    public TreeRewardAdapter treeAdapter;

    /**
     * Must be set by the caller before b is clicked, because that click calls onConfirm on it.
     */
    public OnClickListener clickListener;
    public OnCloseListener closeListener;

    public interface OnClickListener {
        void onConfirm();
    }

    public  interface OnCloseListener {
        void onCancel();
    }

    @NonNull
    @Override
    protected final Function3<LayoutInflater, ViewGroup, Boolean, DialogRewardTreeBinding> getBindingFactory() {
        return DialogRewardTreeBinding::inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        // Not cancelable, so the back key and touches outside the dialog do not close it.
        setCancelable(false);

        if (window != null) {
            // The width is 80 percent of the screen, for example (int)(1080 * 0.8) = 864 px on a
            // screen 1080 px wide, while the height wraps the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);

            window.setGravity(Gravity.CENTER);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click on c only dismisses, while a click on b reports onConfirm first and then
        // dismisses.
        binding.c.setOnClickListener(v -> dismiss());
        binding.b.setOnClickListener(v -> {
            clickListener.onConfirm();
            dismiss();
        });
    }


    @Override
    public final void onBindingCreated(@Nullable Bundle savedInstanceState, DialogRewardTreeBinding binding) {
        this.binding = binding;
        this.homeViewModel = getViewModel(HomeViewModel.class);

        setupViewPager();

        //Handle action button view: only a known onboarding progress decides it.
        Result<Integer> onboardingProgress = this.homeViewModel.getOnBoardingUserProgress();
        // Any result other than Result.Success leaves b as the layout defines it.
        if (onboardingProgress instanceof Result.Success) {
            hideActionButton(this, ((Result.Success<Integer>) onboardingProgress).getData());
        }

        // Applies only to two or more trees, for example 3 trees gives "You have grown 3 new
        // Trees". Null, empty and single-item lists keep the layout's own text in e.
        if (!Utils.isNullOrEmptyList(this.trees) && this.trees.size() > 1) {
            binding.e.setText("You have grown " + trees.size() + " new Trees");
        }
    }

    private void setupViewPager() {
        // The adapter receives the trees field as it is, including null when no list was passed.
        this.treeAdapter = new TreeRewardAdapter(getContext(), this.trees);
        // The list is horizontal and not reversed, so trees sit side by side in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.d.setLayoutManager(layoutManager);
        binding.d.setAdapter(treeAdapter);
    }

    /**
     * Any index other than -1 hides b, so 0 or 2 hide it and -1 keeps it. INVISIBLE keeps b's
     * space in the layout.
     */
    public static void hideActionButton(DialogViewBindingRewardTree instance, Integer recentlyCompletedTreeIndex) {
        if (recentlyCompletedTreeIndex != -1) {
            instance.binding.b.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The title feature has to be requested before the window gets its content, which is why
        // it is done here, while the dialog is first built.
        if (window != null) window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Trees are read before super.onCreate, so the field is already set when the later
        // lifecycle steps read it.
        if (args != null) {
            this.trees = args.getParcelableArrayList("INTENT_TREE_LIST");
        } else {
            // Nothing to show without arguments.
            this.dismiss();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog instead of keeping it for later, and isVisible
        // skips the call when the dialog is not showing.
        if (isVisible()) {
            dismiss();
        }
    }
}
