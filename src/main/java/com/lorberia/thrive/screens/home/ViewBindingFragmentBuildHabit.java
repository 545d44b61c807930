package com.lorberia.thrive.screens.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberia.thrive.common.BaseViewBindingFragment;
import com.lorberia.thrive.databinding.FragmentBuildHabitBinding;

import kotlin.jvm.functions.Function3;

public class ViewBindingFragmentBuildHabit extends BaseViewBindingFragment<FragmentBuildHabitBinding> {

    public static final int $stable = 0;
    private FragmentBuildHabitBinding binding;

    @Override
    public final void onBindingCreated(Bundle savedInstanceState, FragmentBuildHabitBinding binding) {
        // onViewCreated dereferences this field, so it must be set first.
        this.binding = binding;
        HomeViewModel viewModel = getViewModel(HomeViewModel.class);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first commit's listener, com.microsoft.clarity.x6.b(8, this), is an obfuscated class no file declares and
        // whose action no file shows, so the action button has no listener.
    }

    @Override
    public final Function3<LayoutInflater, ViewGroup, Boolean, FragmentBuildHabitBinding> getBindingFactory() {
        return FragmentBuildHabitBinding::inflate;
    }

    @Override
    public final String getAnalyticsScreen() {
        return "Build Habit Onboarding View";
    }

}
