/*
 * Dialog that lists reward items in a GridView, built by its Builder from a context and a list.
 * create looks up the style, layout and views by name and attaches a GameItemAdapter over the
 * list. A grid tap passes the tapped GameItem to DialogOperateListener but does not dismiss the
 * dialog; only the close icon does. Back-key and outside-touch cancel are turned off.
 */
package com.evrimex.dev.pluginv1.gtsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.evrimex.dev.pluginv1.gtsdk.tool.ResIdHelper;

import java.util.List;

/**
 * 显示可领取的奖励对话框
 */

public class GameRewardItemDialog extends Dialog {

    public GameRewardItemDialog(Context context) {
        super(context);
    }

    public GameRewardItemDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Called with the adapter's object at the tapped position.
     */
    public interface DialogOperateListener {
        void itemClicked(GameItem item);
    }

    public static class Builder {

        private final Context context;
        private DialogOperateListener listener;
        /**
         * Passed unchanged to the adapter, so the grid shows this exact list.
         */
        private List<GameItem> data;

        public Builder(Context context, List<GameItem> data) {
            this.context = context;
            this.data = data;
        }

        public void setListener(DialogOperateListener listener) {
            this.listener = listener;
        }

        public GameRewardItemDialog create() {
            // Final so the anonymous close listener can capture it.
            final GameRewardItemDialog dialog = new GameRewardItemDialog(context, ResIdHelper.get().getStyleId("zy_gtsdk_com_dialog_style"));
            View layout = LayoutInflater.from(context).inflate(ResIdHelper.get().getLayoutId("zy_gtsdk_com_dialog_reward"), null);
            GridView lv = layout.findViewById(ResIdHelper.get().getId("lv_dr"));
            setListView(lv);
            ImageView close = layout.findViewById(ResIdHelper.get().getId("iv_dr_close"));
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * The item listener reads the field at tap time, so setListener after create still works,
         * and taps are ignored while it is null.
         */
        private void setListView(GridView lv) {
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // getItemAtPosition asks the adapter, which returns the list element at
                        // that position.
                        listener.itemClicked((GameItem) parent.getItemAtPosition(position));
                    }
                }
            });
            // Single choice mode lets the grid mark one item at a time as checked.
            lv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            lv.setAdapter(new GameItemAdapter(context, data));
        }

    }

}
