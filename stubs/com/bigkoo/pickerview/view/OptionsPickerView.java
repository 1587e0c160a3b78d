// Stand-in for the picker library (com.bigkoo.pickerview): a picker of one to three option wheels.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three wheels of options, shown by their text (String.valueOf). setPicker links them: the
 * second wheel lists options2.get(first) and the third options3.get(first).get(second).
 * setNPicker shows three independent lists. Submit hands the selected indexes to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout row = addDefaultLayout();
        wheel1 = addWheel(row);
        wheel2 = addWheel(row);
        wheel3 = addWheel(row);
        wheel2.setVisibility(View.GONE);
        wheel3.setVisibility(View.GONE);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked2 = options2Items;
        linked3 = options3Items;
        setWheelItems(wheel1, texts(options1Items), mPickerOptions.option1);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            refreshLinked2(mPickerOptions.restoreItem ? 0 : wheel2.getValue());
            refreshLinked3(mPickerOptions.restoreItem ? 0 : wheel3.getValue());
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) ->
                refreshLinked3(mPickerOptions.restoreItem ? 0 : wheel3.getValue()));
        wheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        wheel3.setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        refreshLinked2(mPickerOptions.option2);
        refreshLinked3(mPickerOptions.option3);
    }

    private void refreshLinked2(int selected) {
        if (linked2 != null) {
            setWheelItems(wheel2, texts(linked2.get(wheel1.getValue())), selected);
        }
    }

    private void refreshLinked3(int selected) {
        if (linked3 != null) {
            setWheelItems(wheel3, texts(linked3.get(wheel1.getValue()).get(wheel2.getValue())), selected);
        }
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked2 = null;
        linked3 = null;
        wheel1.setOnValueChangedListener(null);
        wheel2.setOnValueChangedListener(null);
        setWheelItems(wheel1, texts(options1Items), mPickerOptions.option1);
        wheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        wheel3.setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        if (options2Items != null) {
            setWheelItems(wheel2, texts(options2Items), mPickerOptions.option2);
        }
        if (options3Items != null) {
            setWheelItems(wheel3, texts(options3Items), mPickerOptions.option3);
        }
    }

    /**
     * Every item is shown by String.valueOf here, while the library shows the text from
     * getPickerViewText() for items that implement its IPickerViewData.
     */
    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(String.valueOf(item));
        }
        return texts;
    }

    /** Hidden wheels report index 0. */
    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0,
                    wheel3.getVisibility() == View.VISIBLE ? wheel3.getValue() : 0, clickView);
        }
    }
}
