// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): how the picker is set up (a single date or a
// range, the selectable dates), Parcelable so it travels in a Bundle.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {

    /**
     * Only the date picker is listed in this stub; SublimePicker's own Picker also names its time
     * and repeat-option pickers.
     */
    public enum Picker {
        DATE_PICKER
    }

    private Picker pickerToShow = Picker.DATE_PICKER;
    private int displayOptions = 1;
    private boolean canPickDateRange;
    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MIN_VALUE;

    public SublimeOptions() {
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        this.pickerToShow = picker;
        return this;
    }

    /**
     * Only stored and parcelled here, since this stub's picker reads neither this nor the picker
     * to show; in SublimePicker they choose which pickers are enabled and which opens first.
     */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }

    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public boolean canPickDateRange() {
        return canPickDateRange;
    }

    /** Long.MIN_VALUE when not set. */
    public long getMinDate() {
        return minDate;
    }

    /** Long.MIN_VALUE when not set. */
    public long getMaxDate() {
        return maxDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pickerToShow.name());
        dest.writeInt(displayOptions);
        dest.writeByte((byte) (canPickDateRange ? 1 : 0));
        dest.writeLong(minDate);
        dest.writeLong(maxDate);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            SublimeOptions options = new SublimeOptions();
            options.pickerToShow = Picker.valueOf(in.readString());
            options.displayOptions = in.readInt();
            options.canPickDateRange = in.readByte() == 1;
            options.minDate = in.readLong();
            options.maxDate = in.readLong();
            return options;
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
