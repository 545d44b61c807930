/*
 * Shows a level reward. getInstance packs the UserReward, the UserGameProgress and a rank into the
 * arguments. onCreateView inflates the gem layout and unwraps the arguments; if a reward is
 * present, it hands off to the inherited init(). The overridden initView and bindDataWithUi find
 * the image and the two text views and fill them. The title is built from the reward quantity and
 * a capitalised reward type name, pluralised unless the quantity is 1. Only the reward is
 * required; a missing one makes onCreateView return null.
 */
package com.lorberia.thrive.screens.reward.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberia.thrive.R;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.game.RewardType;
import com.lorberia.thrive.models.game.UserGameProgress;
import com.lorberia.thrive.models.game.UserReward;
import com.lorberia.thrive.store.SharedPrefManager;

import org.parceler.Parcels;

public class FragmentRewardGem extends FragmentBaseReward {

    private static final String KEY_USER_REWARD = "userReward",KEY_USER_GAME_PROGRESS = "userGameProgress";;
    private TextView tvTitle;
    private TextView tvDescription;
    private ImageView imageView;
    private View mView;
    private UserReward userReward;
    private UserGameProgress userGameProgress;
    private SharedPrefManager sharedPrefManager;

    public static FragmentRewardGem getInstance(UserReward userReward, UserGameProgress userGameProgress,int rank) {
        FragmentRewardGem fragment = new FragmentRewardGem();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_USER_REWARD, Parcels.wrap(userReward));
        bundle.putParcelable(KEY_USER_GAME_PROGRESS,Parcels.wrap(userGameProgress));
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
        mView = inflater.inflate(R.layout.fragment_reward_gem,container, false);
        sharedPrefManager = SharedPrefManager.getInstance(getContext());
        processInputData();
        if (!isValidToProceed()) {
            return null;
        }
        init();
        return mView;
    }

    private void processInputData(){
        userReward = (UserReward) Parcels.unwrap(getArguments().getParcelable(KEY_USER_REWARD));
        userGameProgress = (UserGameProgress) Parcels.unwrap(getArguments().getParcelable(KEY_USER_GAME_PROGRESS));
    }

    /**
     * Only userReward is checked, so this passes even when userGameProgress came back null.
     */
    private boolean isValidToProceed(){
        if(userReward == null)
            return false;
        return true;
    }

    @Override
    protected void initView() {
        imageView = mView.findViewById(R.id.iv_image);
        tvTitle = mView.findViewById(R.id.tv_title);
        tvDescription = mView.findViewById(R.id.tv_description);

    }

    @Override
    protected void bindDataWithUi() {
        // The image is resolved from the reward type URI through Utils, not from the reward URI.
        imageView.setImageResource(Utils.getDrawableResourceIdentifier(getContext(),userReward.getRewardTypeURI()));
        tvTitle.setText(getTitle());
        tvDescription.setText(getTaskRewardDescription());
    }

    @Override
    protected void initListener() {

    }
    private String getTaskRewardDescription() {
        String earnCoinDescription = "";
        // The description is the same fixed string for every reward, whatever its type or
        // quantity.
        earnCoinDescription = getString(R.string.reward_screen_level_description);
        return earnCoinDescription;
    }

    private String getTitle() {
       String earnCoinTitle = "";
       // Example: if the level title string is T, the quantity is 3 and rewardType.toString()
       // returns GEM, the result is T followed by " 3 Gems".
       earnCoinTitle = getString(R.string.reward_screen_level_title) + " " + userReward.getQuantity() + " "
               + getFormattedString(userReward.getRewardType(), userReward.getQuantity());

       return earnCoinTitle;
    }

    /**
     * Lower-cases the type name and appends s unless coinValue is exactly 1, then upper-cases only
     * the first character, so 0 and negative values are pluralised too.
     */
    private String getFormattedString(RewardType rewardType, int coinValue) {
        String formattedString;
        if (coinValue == 1) {
            String rewardSingularString = rewardType.toString().toLowerCase();
            formattedString = rewardSingularString.substring(0, 1).toUpperCase() + rewardSingularString.substring(1);
        } else {
            String rewardPluralString = rewardType.toString().toLowerCase() + "s";
            formattedString = rewardPluralString.substring(0, 1).toUpperCase() + rewardPluralString.substring(1);
        }
        return formattedString;
    }
}
