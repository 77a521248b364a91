/*
 * Backs the reward grid: each cell is inflated from a layout found by name through ResIdHelper and
 * filled with one GameItem's icon, name and description. Cells are recycled through a ViewHolder
 * kept as the view's tag, so the findViewById lookups run only when a new cell is inflated. The
 * list is held by reference, so its size and contents are read at each call.
 */
package com.evrimex.dev.pluginv1.gtsdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrimex.dev.pluginv1.gtsdk.tool.ResIdHelper;

import java.util.List;

/**
 * GridView的适配器
 */

public final class GameItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<GameItem> data;

    public GameItemAdapter(final Context context, final List<GameItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than staying with an
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent with attachToRoot false, so the parent's layout params
            // apply while the grid adds the view itself.
            convertView = LayoutInflater.from(context)
                    .inflate(ResIdHelper.get().getLayoutId("zy_gtsdk_com_adapter_game_item"), parent, false);
            holder.ivIcon = convertView.findViewById(ResIdHelper.get().getId("iv_ag_icon"));
            holder.tvName = convertView.findViewById(ResIdHelper.get().getId("tv_ag_name"));
            holder.tvDesc = convertView.findViewById(ResIdHelper.get().getId("tv_ag_desc"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GameItem item = data.get(position);
        // All three fields are set on every call, so a recycled cell never keeps the previous
        // item's content.
        holder.ivIcon.setImageResource(item.getIconResId());
        holder.tvName.setText(item.getName());
        holder.tvDesc.setText(item.getDesc());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvDesc;
    }

}
