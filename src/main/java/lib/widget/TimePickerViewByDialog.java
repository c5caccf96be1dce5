/*
 * Builds a time picker from the library class, then uses reflection to set its inherited decorView
 * field to a container the caller supplies.
 */
package lib.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.TimePickerView;

import lib.utils.lang.ReflectUtil;

public class TimePickerViewByDialog extends TimePickerView {

	public TimePickerViewByDialog(Context context, Type type, ViewGroup decorView) {
		super(context, type);
		// This runs after the superclass constructor, so the container given here is the value
		// left in the field.
		initDecorView(decorView);
	}

	private void initDecorView(ViewGroup decorView) {
		ReflectUtil.setValueWithParent(this, "decorView", decorView);
	}

}
