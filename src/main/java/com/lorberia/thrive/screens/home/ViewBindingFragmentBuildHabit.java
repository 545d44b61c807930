package com.lorberia.thrive.screens.home;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.microsoft.clarity.ba.k;
import com.microsoft.clarity.x6.b;
import com.lorberia.thrive.common.BaseViewBindingFragment;
import com.lorberia.thrive.databinding.FragmentBuildHabitBinding;

import kotlin.jvm.functions.Function3;

public class ViewBindingFragmentBuildHabit extends BaseViewBindingFragment<FragmentBuildHabitBinding> {

    public static final int $stable = 0;
    private FragmentBuildHabitBinding binding;

    @Override
    public final void onBindingCreated(Bundle savedInstanceState, ViewBinding binding) {
        // The cast throws unless the binding is a FragmentBuildHabitBinding. onViewCreated
        // dereferences this field, so it must be set first.
        this.binding = (FragmentBuildHabitBinding) binding;
        HomeViewModel viewModel = (HomeViewModel) getViewModel(HomeViewModel.class);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.actionButton.setOnClickListener(new b(8,this));
    }

    @Override
    public final Function3 bindingFactory() {
        return new k(0);
    }

    @Override
    public final String getAnalyticsScreen() {
        return "Build Habit Onboarding View";
    }

}
