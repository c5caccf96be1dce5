package lib.widget.listview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that reports the whole new text once per real change: onTextChanged(String) runs
 * after an edit only when the text differs from the last one reported (or from the text given to
 * the constructor), so setting the same text again reports nothing.
 */
public abstract class AdapterTextWatcher implements TextWatcher {

    /**
     * Null after the no-argument constructor until the first change is reported.
     */
    private String lastText;

    public AdapterTextWatcher() {
    }

    /**
     * @param text the text the view holds now; null reports the first change whatever it is
     */
    public AdapterTextWatcher(String text) {
        this.lastText = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Checked only after an edit is complete, so intermediate states within one edit are never
        // reported.
        if (!text.equals(lastText)) {
            lastText = text;
            onTextChanged(text);
        }
    }

    public abstract void onTextChanged(String text);

    /**
     * Watchers of the same class are equal, so removing a new one takes off the one that an
     * earlier bind of a recycled row attached at the same place.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: all watchers of one class share one hash code.
        return getClass().hashCode();
    }
}
