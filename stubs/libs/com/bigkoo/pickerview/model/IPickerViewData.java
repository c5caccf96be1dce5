// Stand-in for Android-PickerView 2.1 (com.bigkoo.pickerview): an option that gives the text the picker shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
