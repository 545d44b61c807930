/*
 * Shows a daily reward screen. getInstance packs a UserReward, wrapped with Parceler, and a rank
 * into the fragment arguments. onCreateView inflates the treasure layout and unwraps the reward.
 * If the reward is present, it hands off to the inherited init(); otherwise it returns no view.
 * The overridden initView looks up the image, title, progress bar and description views, and
 * bindDataWithUi fills them from the reward and two fixed strings.
 */
package com.lorberia.thrive.screens.reward.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberia.thrive.R;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.game.UserReward;

import org.parceler.Parcels;

public class FragmentRewardDaily extends FragmentBaseReward {

    /**
     * Shared by getInstance and processInputData; the rank argument is written under its own
     * literal key.
     */
    private static final String KEY_USER_REWARD = "userReward";

    private TextView tvTitle;
    private ProgressBar progressBar;
    private TextView tvDescription;
    private ImageView imageView;
    private ImageView progressIV;
    private View mView;
    private UserReward userReward;

    public static FragmentRewardDaily getInstance(UserReward userReward,int rank) {
        FragmentRewardDaily fragment = new FragmentRewardDaily();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_USER_REWARD, Parcels.wrap(userReward));
        bundle.putInt("rank",rank);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated before the reward is checked, so when the reward is missing the
        // inflated view is discarded and onCreateView returns null, leaving the fragment without a
        // view.
        mView = inflater.inflate(R.layout.fragment_reward_treasure,container, false);
        processInputData();
        if (!isValidToProceed()) {
            return null;
        }
        init();
        return mView;
    }

    private void processInputData(){
        // Reads the bundle written by getInstance; the result is checked for null by
        // isValidToProceed right after this call.
        userReward = (UserReward) Parcels.unwrap(getArguments().getParcelable(KEY_USER_REWARD));
    }

    private boolean isValidToProceed(){
        if(userReward == null)
            return false;
        return true;
    }

    @Override
    protected void initView() {
        if(getArguments() == null){
            return;
        }
        imageView = mView.findViewById(R.id.iv_image);
        tvTitle = mView.findViewById(R.id.tv_title);
        progressBar = mView.findViewById(R.id.progress_bar);
        progressIV = mView.findViewById(R.id.iv_progress);
        tvDescription = mView.findViewById(R.id.tv_description);
    }

    @Override
    protected void bindDataWithUi() {
        // Both images come from string URIs on the reward, turned into drawable ids through Utils,
        // so the reward type URI and the reward URI each need a matching drawable resource.
        imageView.setImageResource(Utils.getDrawableResourceIdentifier(getContext(),userReward.getRewardTypeURI()));
        tvTitle.setText(getString(R.string.reward_screen_daily_title));
        // Max and progress are both 100, so the bar is always drawn completely filled for a daily
        // reward.
        progressBar.setMax(100);
        progressBar.setProgress(100);
        progressIV.setImageResource(Utils.getDrawableResourceIdentifier(getContext(),userReward.getRewardURI()));
        tvDescription.setText(getString(R.string.reward_screen_daily_sub_title));
    }

    @Override
    protected void initListener() {

    }
}
