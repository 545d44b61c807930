/*
 * Shows Tree objects in a RecyclerView, one row per tree inflated from dialog_item_view. Each row
 * gets a caption built from the tree's name and an image resolved from its tree URI through
 * Utils.getDrawableResId. The list is kept as passed in, not copied, and is read by position on
 * every bind.
 */
package com.lorberia.thrive.screens.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberia.thrive.R;
import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.forest.Tree;

import java.util.ArrayList;
import java.util.List;

public class TreeRewardAdapter extends RecyclerView.Adapter<TreeRewardAdapter.ViewHolder> {


    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Raw list: every element must be a Tree, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    public final List items;

    public TreeRewardAdapter(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView never asks onBindViewHolder to read
        // from it.
        return items == null ? 0 : items.size();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout parameters are resolved.
        View view = inflater.inflate(R.layout.dialog_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Tree tree = (Tree) items.get(position);
        // Example: a tree named Oak shows two lines, "You've grown a" and "Oak tree".
        viewHolder.title.setText("You've grown a\n" + tree.getName() + " tree");
        int res = Utils.getDrawableResId(context, tree.getTreeURI());
        viewHolder.icon.setImageResource(res);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final ImageView icon;

        public ViewHolder(View v) {
            super(v);
            this.title = (TextView) v.findViewById(R.id.dialogTitle);
            this.icon = v.findViewById(R.id.dialogIcon);
        }
    }
}
