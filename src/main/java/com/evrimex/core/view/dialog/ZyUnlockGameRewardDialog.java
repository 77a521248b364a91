/*
 * Builds a non-cancelable prompt with one message and two outcomes. The Builder stores the message
 * and two optional listeners. create() inflates the layout and puts the message in its text view
 * when it is non-empty. It wires the close icon to dismiss and then run the cancel-play listener,
 * and the root layout to dismiss and then run the play-ad listener. Neither the back key nor an
 * outside touch closes it.
 */
package com.evrimex.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.core.util.common.StringUtil;
import com.evrimex.sdkmeta.R;

public final class ZyUnlockGameRewardDialog extends Dialog {

    public ZyUnlockGameRewardDialog(Context context, int theme) {
        super(context, theme);
    }

    public static final class Builder {
        private final Context context;
        private String text;
        /**
         * Both listeners are optional; a null one means the matching tap only dismisses the
         * dialog.
         */
        private SingleClickListener playAdClickListener, cancelPlayListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPlayAdClickListener(SingleClickListener playAdClickListener) {
            this.playAdClickListener = playAdClickListener;
            return this;
        }

        public Builder setCancelPlayListener(SingleClickListener cancelPlayListener) {
            this.cancelPlayListener = cancelPlayListener;
            return this;
        }


        public ZyUnlockGameRewardDialog create() {
            // instantiate the dialog with the custom Theme
            final ZyUnlockGameRewardDialog dialog = new ZyUnlockGameRewardDialog(context, R.style.dialog_zy_common_style);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_zy_unlock_game_reward, null);

            TextView tvPer = layout.findViewById(R.id.tv_pr_per);
            // Null or empty text keeps the text the layout already has.
            if (StringUtil.notEmpty(text)){
                tvPer.setText(text);
            }

            layout.findViewById(R.id.iv_pr_close).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dialog.dismiss();
                    if (cancelPlayListener!=null){
                        cancelPlayListener.onSingleClick(v);
                    }
                }
            });
            // Taps on the root that no child consumes end up here; the close icon has its own
            // listener, so its taps go there instead.
            layout.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dialog.dismiss();
                    if (playAdClickListener!=null){
                        playAdClickListener.onSingleClick(v);
                    }
                }
            });

            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

}
