/*
 * RecyclerView adapter that binds a list of rewards into dialog_item_view rows. It uses an
 * inflater created once from the constructor's context, and only the title view is bound.
 */
package com.lorberia.thrive.screens.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;
import com.lorberia.thrive.models.game.UserReward;

import java.util.List;

/**
 * The streak page's rewards (FragmentRewardStreak names this class; no file declared it): one line a reward, its
 * quantity and type, e.g. "+20 XP".
 */
public class StreakRewardsAdapter extends RecyclerView.Adapter<StreakRewardsAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<UserReward> rewards;

    public StreakRewardsAdapter(Context context, List<UserReward> rewards) {
        this.inflater = LayoutInflater.from(context);
        this.rewards = rewards;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never reads from a null list.
        return rewards == null ? 0 : rewards.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.dialog_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserReward reward = rewards.get(position);
        // The text is built by plain concatenation with no formatting, so quantity 5 and type
        // coins give "+5 coins".
        holder.title.setText("+" + reward.getQuantity() + " " + reward.getRewardType());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the title is looked up; the layout's other views keep whatever the layout defines.
         */
        public final TextView title;

        public ViewHolder(View v) {
            super(v);
            this.title = v.findViewById(R.id.dialogTitle);
        }
    }
}
