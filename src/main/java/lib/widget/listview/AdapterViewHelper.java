/*
 * Binds views two ways to a named field of a model object through reflection. Each bind first
 * writes the field's current value into the view, then installs a listener that writes user
 * changes back into the same field. Text views go through one bindTextView, and its overloads only
 * add a listener or an input type. Check boxes map to 1 or 0, and option views store the chosen
 * option's text, value or id. ReflectUtil does every read and write, so the field name must be one
 * it can reach on the target.
 */
package lib.widget.listview;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.meeting.ctrl.OptionTextView;
import cn.elsavia.meetingplus.vo.normal.Option;

import java.util.Date;
import java.util.List;

import lib.utils.lang.DateUtil;
import lib.utils.lang.MathUtil;
import lib.utils.lang.ReflectUtil;

public class AdapterViewHelper {
	/**
	 * Called after the new text has been written to the field.
	 */
	public interface OnTextChangeListener {
		void onTextChanged(String text);
	}

	public interface OnTextChangeListener2 extends OnTextChangeListener {
		/**
		 * Returning false skips both the field write and onTextChanged for that change.
		 */
		boolean beforeTextChanged(String text);
	}

	public interface OnOptionSelectListener {
		void onSelected(Option item);
	}

	public static void bindTextView(final TextView tv, final Object target, final String field) {
		bindTextView(tv, target, field, null);
	}

	public static void bindTextView(final TextView tv, final Object target, final String field,
			final OnTextChangeListener onTextChangeListener) {
		bindTextView(tv, target, field, onTextChangeListener, 0);
	}

	/**
	 * The ByInt and ByDecimal overloads differ only in the input type they pass on: number, or
	 * number with the decimal flag.
	 */
	public static void bindTextViewByInt(final TextView tv, final Object target, final String field,
			final OnTextChangeListener onTextChangeListener) {
		bindTextView(tv, target, field, onTextChangeListener, InputType.TYPE_CLASS_NUMBER);
	}

	public static void bindTextViewByInt(final TextView tv, final Object target, final String field) {
		bindTextView(tv, target, field, null, InputType.TYPE_CLASS_NUMBER);
	}

	public static void bindTextViewByDecimal(final TextView tv, final Object target, final String field,
			final OnTextChangeListener onTextChangeListener) {
		bindTextView(tv, target, field, onTextChangeListener,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	public static void bindTextViewByDecimal(final TextView tv, final Object target, final String field) {
		bindTextView(tv, target, field, null, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/**
	 * An inputType of 0 leaves the view's input type unchanged; a null target or null field value
	 * shows empty text.
	 */
	public static void bindTextView(final TextView tv, final Object target, final String field,
			final OnTextChangeListener onTextChangeListener, int inputType) {
		AdapterTextWatcher textWatcher = new AdapterTextWatcher() {

			@Override
			public void onTextChanged(String s) {

				if (onTextChangeListener instanceof OnTextChangeListener2) {
					OnTextChangeListener2 onTextChangeListener2 = (OnTextChangeListener2) onTextChangeListener;
					if (!onTextChangeListener2.beforeTextChanged(s)) {
						return;
					}
				}

				// 直接设置两种类型的对象都能识别出来，比如日期是能直接从String转为Date，
				if (tv instanceof CalendarTextView) {
					// If writing the raw string fails, the text is parsed with the view's own date
					// format and the resulting Date is written instead.
					if (!ReflectUtil.setValueWithParent(target, field, s)) {
						CalendarTextView ctv = (CalendarTextView) tv;
						ReflectUtil.setValueWithParent(target, field, DateUtil.parseDate(s, ctv.getDateFormat()));
					}
				} else {
					ReflectUtil.setValueWithParent(target, field, s);
				}

				if (onTextChangeListener != null) {
					onTextChangeListener.onTextChanged(s);
				}
			}
		};
		// Watchers of one class are equal, so this removes the one an earlier bind attached.
		tv.removeTextChangedListener(textWatcher);
		Object value = null;
		if (target != null) {
			value = ReflectUtil.getValueWithParent(target, field);
		}
		if (value != null) {

			// A Date in a calendar view is shown in the same format used to parse edits back;
			// every other value uses toString.
			if (tv instanceof CalendarTextView && value instanceof Date) {
				CalendarTextView ctv = (CalendarTextView) tv;
				tv.setText(ctv.getDateFormat().format(value));
			} else {
				tv.setText(value.toString());
			}
		} else {
			tv.setText("");
		}

		if (inputType != 0) {
			tv.setInputType(inputType);
		}
		// Added only after the initial setText, so filling the view does not write back into the
		// field or call the listener.
		tv.addTextChangedListener(textWatcher);
		tv.clearFocus();

	}

	/**
	 * The field is read as an Integer and only 1 counts as checked, so 2 or -1 show unchecked. The
	 * listener is set first, so the initial setChecked writes 1 or 0 back if it changes the state.
	 */
	public static void bindCheckBoxViewByInt(CheckBox ckb, final Object target, final String field) {
		ckb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ReflectUtil.setValueWithParent(target, field, isChecked ? 1 : 0);
			}
		});
		if (target != null) {
			int value = (Integer) ReflectUtil.getValueWithParent(target, field);
			ckb.setChecked(value == 1);
		} else {
			ckb.setChecked(false);
		}
	}

	public static void bindOptionTextViewText(final OptionTextView otv, final Object target, final String field,
			String optionType) {
		otv.setOptionType(optionType);
		// A stored value is matched against option text, and a pick writes the option's text back,
		// not its value or id.
		Object value = ReflectUtil.getValueWithParent(target, field);
		if (value != null) {
			otv.setSelectedText(value.toString());
		}
		otv.setOnOptionsSelectListener(new OptionTextView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(Option option) {
				ReflectUtil.setValueWithParent(target, field, option.getOptionText());
			}
		});
	}

	public static void bindOptionTextViewValue(final OptionTextView otv, final Object target, final String field,
			String optionType) {
		bindOptionTextViewValue(otv, target, field, optionType, null, null);
	}

	public static void bindOptionTextViewValue(final OptionTextView otv, final Object target, final String field,
			String optionType, final OnOptionSelectListener onOptionSelectListener) {
		bindOptionTextViewValue(otv, target, field, optionType, null, onOptionSelectListener);
	}

	/**
	 * optionList and onOptionSelectListener may be null; the two shorter overloads pass null for
	 * the list.
	 */
	public static void bindOptionTextViewValue(final OptionTextView otv, final Object target, final String field,
			String optionType, List<Option> optionList, final OnOptionSelectListener onOptionSelectListener) {
		otv.setOptionType(optionType, optionList);
		Object value = ReflectUtil.getValueWithParent(target, field);
		// A value that MathUtil.toInt turns into -1 leaves nothing selected. For example, "3"
		// selects value 3, while null or "-1" select nothing.
		if (value != null && MathUtil.toInt(value.toString(), -1) != -1) {
			otv.setSelectedValue(Integer.parseInt(value.toString()));
		}
		otv.setOnOptionsSelectListener(new OptionTextView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(Option option) {
				// The field receives the option's value before the caller's listener runs, so the
				// listener sees the updated target.
				ReflectUtil.setValueWithParent(target, field, option.getOptionValue());
				if (onOptionSelectListener != null) {
					onOptionSelectListener.onSelected(option);
				}
			}
		});
	}

	/**
	 * Same flow as the value binding but keyed on the option id, with no option list or callback.
	 */
	public static void bindOptionTextViewId(final OptionTextView otv, final Object target, final String field,
			String optionType) {
		otv.setOptionType(optionType);
		Object value = ReflectUtil.getValueWithParent(target, field);
		if (value != null && MathUtil.toInt(value.toString(), -1) != -1) {
			otv.setSelectedId(Integer.parseInt(value.toString()));
		}
		otv.setOnOptionsSelectListener(new OptionTextView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(Option option) {
				ReflectUtil.setValueWithParent(target, field, option.getOptionId());
			}
		});
	}

}
