/*
 * Click handler that only closes the dialog it was given, used as the style dialog's cancel
 * button.
 */
package apps.weathermon.weatherapp;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	public final Dialog dialog;
	
	public DismissClickListener(Dialog d) {
		dialog = d;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
