/*
 * Loading dialog whose content view is inflated by its Builder from a fixed layout. The Builder
 * collects the context, that view, the outside-touch flag and an optional theme. build() picks the
 * themed constructor when a theme was set and the default one otherwise. The dialog applies the
 * view and the outside-touch setting only in onCreate, which runs when it is first shown.
 */
package com.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zhuok.alrerel.R;

public class LoadingDialog extends Dialog {
    private View mDialogView;


    private boolean cancelTouchOutside;
    private AnimationDrawable animationDrawable;

    public LoadingDialog(Builder builder) {
        super(builder.context);

        mDialogView = builder.mDialogView;

        cancelTouchOutside = builder.cancelTouchOutside;
    }


    /**
     * Private, so a themed dialog can only come from Builder.build().
     */
    private LoadingDialog(Builder builder, int themId) {
        super(builder.context, themId);

        mDialogView = builder.mDialogView;

        cancelTouchOutside = builder.cancelTouchOutside;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mDialogView);
        setCanceledOnTouchOutside(cancelTouchOutside);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (mDialogView == null) {
            return;
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    public static final class Builder {
        private Context context;
        private View mDialogView;
        private boolean cancelTouchOutside;

        /**
         * -1 marks that setTheme was never called; build() tests for this value.
         */
        private int resStyle = -1;


        public Builder(Context context) {
            this.context = context;
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_anim, null);
        }


        public Builder setTheme(int resStyle) {
            this.resStyle = resStyle;

            return this;
        }



        public Builder cancelTouchOutside(boolean cancel) {
            cancelTouchOutside = cancel;
            return this;
        }


        /**
         * Each build() call makes a new dialog, but all of them share the one view this Builder
         * inflated.
         */
        public LoadingDialog build() {

            if (resStyle != -1) {
                return new LoadingDialog(this, resStyle);
            } else {
                return new LoadingDialog(this);
            }

        }
    }
}
