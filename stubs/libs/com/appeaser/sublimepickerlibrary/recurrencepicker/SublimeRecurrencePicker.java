// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): only the recurrence option type the listener
// carries; this stand-in picks no recurrence, so it always reports DOES_NOT_REPEAT.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
