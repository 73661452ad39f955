/*
 * Copies the radio selection into the shared flag: pd_style sets true, and any other id, including
 * -1 for a cleared group, sets false.
 */
package apps.weathermon.weatherapp;

import android.widget.RadioGroup;

public final class StyleCheckedListener implements RadioGroup.OnCheckedChangeListener {
	public final boolean[] styleFlag;
	
	public StyleCheckedListener(boolean[] arr) {
		styleFlag = arr;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.pd_style) {
			styleFlag[0] = true;
		} else {
			styleFlag[0] = false;
		}
	}
}
