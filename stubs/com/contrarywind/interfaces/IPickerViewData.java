// Stand-in for Android-PickerView (com.contrarywind, not served): what a picker row shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
