/*
 * Resurrection offer dialog, assembled by its Builder. create looks up the style, layout and views
 * by name and wires the main area and the close icon. Each of the two dismisses the dialog, then
 * reports to the one click listener with which set to 0 or 1. Back-key and outside-touch cancel
 * are both turned off, so a tap on one of those two views is the way the dialog closes.
 */
package com.evrimex.dev.pluginv1.gtsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrimex.dev.pluginv1.gtsdk.tool.ResIdHelper;

public class GameResurDialog extends Dialog {

    public GameResurDialog(Context context) {
        super(context);
    }

    public GameResurDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private final Context context;

        private DialogInterface.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The tap handlers read this field when tapped, not at create time, so setting it after
         * create still takes effect.
         */
        public void setClickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public GameResurDialog create() {
            GameResurDialog dialog = new GameResurDialog(context, ResIdHelper.get().getStyleId("zy_gtsdk_com_dialog_style"));
            View content = LayoutInflater.from(context).inflate(ResIdHelper.get().getLayoutId("zy_gtsdk_com_resur_dialog"), null);
            RelativeLayout resurLay = content.findViewById(ResIdHelper.get().getId("rl_resur_lay"));
            resurLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the callback is free to open another
                    // dialog.
                    dialog.dismiss();
                    clickListener.onClick(dialog, 0);
                }
            });
            View ivClose = content.findViewById(ResIdHelper.get().getId("iv_close"));
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    clickListener.onClick(dialog, 1);
                }
            });
            dialog.setContentView(content);
            // With both off, the back key and touches outside leave the dialog open.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
