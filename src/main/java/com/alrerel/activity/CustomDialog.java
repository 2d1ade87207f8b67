/*
 * Builds a modal prompt from a layout with a title, a message and up to two buttons. The nested
 * Builder only stores the values set on it, and create() inflates a fresh layout, fills it and
 * wires the buttons each time it is called. A button whose text was never set is hidden, and a
 * button with text but no listener dismisses the dialog itself.
 */
package com.alrerel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zhuok.alrerel.R;

/**
 * 自定义提示框（标题、内容、确定/取消按钮），通过 CustomDialog.Builder 创建
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * One builder can create several dialogs; each gets its own inflated layout and its own button
	 * handlers.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// The int is a string resource id, resolved through the builder's context at the
			// moment it is set.
			this.message = context.getString(message);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			// The theme is always this fixed style; the builder offers no way to pass another one.
			final CustomDialog dialog = new CustomDialog(context, R.style.dialogCenterStyle);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.tv_custom_dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.tv_custom_dialog_message)).setText(message);
			Button positive = (Button) layout.findViewById(R.id.btn_custom_dialog_positive);
			// A null text hides the button with GONE, so with neither text set the dialog shows no
			// buttons at all.
			if (positiveButtonText != null) {
				positive.setText(positiveButtonText);
				positive.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The listener field is read when the button is clicked, not when create()
						// runs, so a later setPositiveButton on the same builder also changes what
						// earlier dialogs call; a supplied listener must dismiss the dialog itself
						// if it should close.
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						} else {
							dialog.dismiss();
						}
					}
				});
			} else {
				positive.setVisibility(View.GONE);
			}
			Button negative = (Button) layout.findViewById(R.id.btn_custom_dialog_negative);
			if (negativeButtonText != null) {
				negative.setText(negativeButtonText);
				negative.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						} else {
							dialog.dismiss();
						}
					}
				});
			} else {
				negative.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
