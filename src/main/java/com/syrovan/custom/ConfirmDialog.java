/*
 * Wraps an AlertDialog with yes and no buttons that report to listeners set beforehand. show
 * dismisses any open dialog first, so at most one dialog is held. The positive button calls the
 * confirm listener and every other button calls the cancel listener, so both listeners must be set
 * before a button is pressed.
 */
package com.syrovan.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialog implements DialogInterface.OnClickListener {
	
	public interface OnConfirmListener {
		void onConfirm();
	}
	
	public interface OnCancelListener {
		void onCancel();
	}
	
	private final Context context;
	private AlertDialog dialog = null;
	private OnConfirmListener confirmListener = null;
	private OnCancelListener cancelListener = null;
	
	public ConfirmDialog(Context context) {
		this.context = context;
	}
	
	public void show(String message, String yes, String no) {
		release();
		dialog = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(yes, this).setNegativeButton(no, this).show();
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			confirmListener.onConfirm();
		} else {
			cancelListener.onCancel();
		}
	}
	
	public void setOnConfirmListener(OnConfirmListener listener) {
		confirmListener = listener;
	}
	
	public void setOnCancelListener(OnCancelListener listener) {
		cancelListener = listener;
	}
	
	/**
	 * Can be called repeatedly: after dismissing, it drops the reference, so a second call does
	 * nothing.
	 */
	public void release() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
