/*
 * Shows a meditation streak reward. The arguments carry a list of UserReward and a
 * UserGameProgress. onCreateView unwraps them and drops rewards whose type Utils reports as not
 * front-enabled. It then builds one calendar entry per day of the week containing the streak's
 * trailing date and calls the inherited init(). initView attaches a horizontal list of those days
 * and a vertical list of the remaining rewards. bindDataWithUi writes the streak count and a
 * title. All streak data is looked up under the MEDITATION key of the progress object's streak
 * map.
 */
package com.lorberia.thrive.screens.reward.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.CustomCalendarDate;
import com.lorberia.thrive.models.game.StreakType;
import com.lorberia.thrive.models.game.UserGameProgress;
import com.lorberia.thrive.models.game.UserReward;
import com.lorberia.thrive.models.game.UserStreak;
import com.lorberia.thrive.screens.reward.StreakDatesAdapter;
import com.lorberia.thrive.screens.reward.StreakRewardsAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public class FragmentRewardStreak extends FragmentBaseReward {

    private static final String KEY_USER_STREAK_REWARDS = "userRewards", KEY_USER_GAME_PROGRESS = "userGameProgress";

    private TextView tvTitle;
    private TextView streakCountTV;
    private RecyclerView streakDaysRV;
    private RecyclerView streakRewardsRV;

    private View mView;
    private StreakDatesAdapter streakDaysAdapter;
    private StreakRewardsAdapter streakRewardsAdapter;
    private List<CustomCalendarDate> customCalendarDates;
    private List<UserReward> userRewards;
    private UserGameProgress userGameProgress;

    public static FragmentRewardStreak getInstance(List<UserReward> userRewards,UserGameProgress userGameProgress,int rank) {
        FragmentRewardStreak fragment = new FragmentRewardStreak();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_USER_GAME_PROGRESS,Parcels.wrap(userGameProgress));
        bundle.putParcelable(KEY_USER_STREAK_REWARDS, Parcels.wrap(userRewards));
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
        mView = inflater.inflate(R.layout.fragment_reward_streak,container, false);
        processInputData();
        if (!isValidToProceed()) {
            return null;
        }
        // Filtering and date building must run before init(), because initView hands userRewards
        // and customCalendarDates to the adapters. Rewards are removed from the unwrapped list
        // itself, so the rewards adapter receives the already filtered list.
        processUserRewards();
        initVariables();
        init();
        return mView;
    }

    private void processInputData(){
        // Only userRewards is null-checked afterwards; userGameProgress must also be present,
        // because date building and binding both read its MEDITATION streak.
        userRewards = (List<UserReward>) Parcels.unwrap(getArguments().getParcelable(KEY_USER_STREAK_REWARDS));
        userGameProgress = (UserGameProgress) Parcels.unwrap(getArguments().getParcelable(KEY_USER_GAME_PROGRESS));
    }

    private void processUserRewards(){

        // the index only advances when the current reward is kept
        for(int i = 0; i < userRewards.size(); ){
            if(!Utils.isRewardFrontEnabledInConfig(userRewards.get(i).getRewardType())) {
                userRewards.remove(i);
            } else{
                i++;
            }
        }
    }

    private boolean isValidToProceed(){
        if(userRewards == null)
            return false;
        return true;
    }

    private void initVariables(){

        customCalendarDates = new ArrayList<>();

        initStreakDates();

    }

    @Override
    protected void initView() {
        if(getArguments() == null){
            return;
        }
        streakCountTV = mView.findViewById(R.id.tv_streak_count);
        tvTitle = mView.findViewById(R.id.tv_title);
        streakDaysRV = mView.findViewById(R.id.rv_streak_days);
        streakRewardsRV = mView.findViewById(R.id.rv_streak_rewards);
        streakDaysAdapter  = new StreakDatesAdapter(customCalendarDates);
        streakRewardsAdapter = new StreakRewardsAdapter(getContext(),userRewards);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        LinearLayoutManager layoutManagerVertical = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        streakDaysRV.setLayoutManager(layoutManager);
        streakDaysRV.setAdapter(streakDaysAdapter);
        streakRewardsRV.setLayoutManager(layoutManagerVertical);
        streakRewardsRV.setAdapter(streakRewardsAdapter);
    }

    @Override
    protected void bindDataWithUi() {
        // Precondition: the streak map holds an entry under MEDITATION's string form; its counter
        // drives both the count view and the title.
        int streakCount = userGameProgress.getUserStreaks().get(StreakType.MEDITATION.toString()).getCounter();
        String streakLabelTitle = " ";
        streakLabelTitle += getString(R.string.reward_screen_streak_title1);
        // Example: a count of 3 gives "3 " + title1 + "s " + title2, while a count of 0 or 1
        // leaves title1 without the s. The leading space in streakLabelTitle separates the number
        // from the text.
        if (streakCount > 1) {
            streakLabelTitle += "s";
        }
        streakLabelTitle += " " + getString(R.string.reward_screen_streak_title2);
        streakCountTV.setText("" + streakCount);
        tvTitle.setText(streakCount + streakLabelTitle);


    }

    @Override
    protected void initListener() {

    }

    private void initStreakDates() {
        long currentTimeStampInMilli = userGameProgress.getUserStreaks().get(StreakType.MEDITATION.toString()).getStreakTrailingDateMs();
        Date startDate = Utils.getWeekStartDate(currentTimeStampInMilli);
        Date endDate = Utils.getWeekEndDate(currentTimeStampInMilli);
        // workingDate is cloned because it is advanced in place, and each day added below is
        // cloned again so every entry keeps its own Date instead of sharing the mutated one.
        Date workingDate = (Date)startDate.clone();
        while (true) {
            Date date = (Date)workingDate.clone();
            CustomCalendarDate calendarDate = new CustomCalendarDate(date, getImageStatus(date));
            customCalendarDates.add(calendarDate);
            workingDate.setTime(Utils.shiftDays(workingDate, 1));
            // The check runs after the add and the shift, so the start day is always added and the
            // list is never empty. The loop ends once Utils.compareDates returns -1 for the next
            // day compared with endDate.
            if (Utils.compareDates(workingDate, endDate) == -1) {
                break;
            }
        }

    }
    /**
     * Picks the streak icon when the date lies between the streak's start and trailing timestamps,
     * both tested through Utils.isDateEqualOrBefore, and the to-do icon otherwise. The streak is
     * looked up again for each date, so the MEDITATION entry must exist here as well.
     */
    private int getImageStatus(Date date) {
        long streakStartDate = userGameProgress.getUserStreaks().get(StreakType.MEDITATION.toString()).getStreakStartDateMs();
        long streakTrailingDate =  userGameProgress.getUserStreaks().get(StreakType.MEDITATION.toString()).getStreakTrailingDateMs();

        if (Utils.isDateEqualOrBefore(streakStartDate,date.getTime()) && Utils.isDateEqualOrBefore(date.getTime(),streakTrailingDate)) {
            return R.drawable.ic_streak_small;
        } else {
            return R.drawable.ic_check_todo;
        }
    }
}
