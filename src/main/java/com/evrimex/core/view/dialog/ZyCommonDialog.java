/*
 * Builds a modal message dialog with up to two buttons. The Builder setters store the title,
 * message, button texts and listeners, and each returns the builder for chaining. create()
 * inflates the layout, lets handleUI show or hide each part from those values, fixes the width at
 * 260dp and blocks closing by back key or outside touch. The OK button is always shown and always
 * closes the dialog. The cancel button and its divider appear only when cancel text is set.
 */
package com.evrimex.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.core.util.common.StringUtil;
import com.evrimex.core.util.ui.DensityUtil;
import com.evrimex.core.util.ui.ZLinkTouchMovementMethod;
import com.evrimex.sdkmeta.R;

public final class ZyCommonDialog extends Dialog {

    public ZyCommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static final class Builder {
        private final Context context;
        /**
         * A null or empty title or cancel text hides that view; an empty okText gives the OK
         * button a default label.
         */
        private String title, okText, cancelText;
        private CharSequence text;
        private SingleClickListener okListener, cancelListener;
        /**
         * Applied to the message only when the message is non-empty, and centered unless changed.
         */
        private int textGravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }

        /**
         * The listener runs only when okText is non-empty; with empty text the OK button only
         * dismisses the dialog.
         */
        public Builder setOkButton(String okText, SingleClickListener listener) {
            this.okText = okText;
            this.okListener = listener;
            return this;
        }
        /**
         * This listener is attached to the button as is, so unlike OK the cancel button does not
         * dismiss the dialog on its own.
         */
        public Builder setCancelButton(String cancelText, SingleClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }



        public ZyCommonDialog create() {
            // instantiate the dialog with the custom Theme
            final ZyCommonDialog dialog = new ZyCommonDialog(context, R.style.dialog_zy_common_style);
            // Inflated without a parent; the size comes from the LayoutParams passed to
            // setContentView below.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_zy_common, null);
            handleUI(layout,dialog);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(DensityUtil.dp2px(context, 260), ViewGroup.LayoutParams.WRAP_CONTENT));
            // With both flags off only a button, or code calling dismiss, closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void handleUI(View layout,final ZyCommonDialog dialog) {
            TextView tvTitle = layout.findViewById(R.id.tv_zy_cd_title);
            if (StringUtil.isEmpty(title)){
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }

            TextView tvText = layout.findViewById(R.id.tv_zy_cd_text);
            // A null or empty message leaves the text view as the layout defines it, without the
            // custom movement method or gravity.
            if (text != null && StringUtil.notEmpty(text.toString())){
                tvText.setMovementMethod(new ZLinkTouchMovementMethod());
                tvText.setHighlightColor(Color.parseColor("#00000000"));//设置了点击后的背景色为透明色,消除点击超链接文字的时候出现阴影
                tvText.setText(text);
                tvText.setGravity(textGravity);
            }

            TextView tvCancel = layout.findViewById(R.id.tv_zy_cd_cancel);
            View line = layout.findViewById(R.id.v_zy_cd_btn_line);
            if (StringUtil.isEmpty(cancelText)){
                tvCancel.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else {
                tvCancel.setText(cancelText);
                tvCancel.setOnClickListener(cancelListener);
                line.setVisibility(View.VISIBLE);
            }

            TextView tvOk = layout.findViewById(R.id.tv_zy_cd_ok);
            if (StringUtil.isEmpty(okText)) {
                // With no okText the button is labelled "确定" and only dismisses.
                tvOk.setText("确定");
                tvOk.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                tvOk.setText(okText);
                tvOk.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Dismissing first means the caller's listener runs after the dialog is
                        // already closing and can open another one.
                        dialog.dismiss();
                        if (okListener != null) {
                            okListener.onSingleClick(v);
                        }
                    }
                });
            }
        }

    }

}
