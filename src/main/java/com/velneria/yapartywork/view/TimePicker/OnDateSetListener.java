package com.velneria.yapartywork.view.TimePicker;

/**
 * The callback used to indicate the user is done filling in the date.
 */
public interface OnDateSetListener {

	/**
	 * millseconds is the chosen date and time in milliseconds.
	 */
	void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
