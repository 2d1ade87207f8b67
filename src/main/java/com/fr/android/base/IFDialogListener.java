/*
 * Contract for screens that can show and hide a blocking waiting indicator.
 */
package com.fr.android.base;

public interface IFDialogListener {
	public void showWaitingDialog();
	public void hideWaitingDialog();
}
