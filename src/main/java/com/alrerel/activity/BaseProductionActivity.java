/*
 * Sets the layout before calling the parent onCreate, reads the optional submitIntface string from
 * the starting intent's extras, and calls getSavedFailedMsg once creation has finished.
 */
package com.alrerel.activity;

import android.os.Bundle;

public abstract class BaseProductionActivity extends BaseActivity {

	public static final String INTENT_KEY_SUBMIT_INTFACE = "submitIntface";
	protected String urlSearchTarget = "";
	protected String submitIntface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayout();

		if (getIntent().getExtras() != null) {
			submitIntface = getIntent().getExtras().getString(INTENT_KEY_SUBMIT_INTFACE);
		}

		super.onCreate(savedInstanceState);
		getSavedFailedMsg();
	}

	public abstract void setLayout();

	public abstract void getSavedFailedMsg();
}
