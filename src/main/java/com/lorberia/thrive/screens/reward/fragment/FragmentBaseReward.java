package com.lorberia.thrive.screens.reward.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment;

/**
 * Base for reward screens; every subclass inflates the same layout, without attaching it to the
 * container.
 */
public abstract class FragmentBaseReward extends ContentBaseFragment {

    public FragmentBaseReward() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentRoot = inflater.inflate(R.layout.fragment_base_reward, container, false);
        return fragmentRoot;
    }

    /**
     * A reward page that builds its own view calls this once the view is there: it finds the views,
     * shows the reward, then sets the listeners.
     */
    protected void init() {
        initView();
        bindDataWithUi();
        initListener();
    }

    protected void initView() {
    }

    protected void bindDataWithUi() {
    }

    protected void initListener() {
    }
}
