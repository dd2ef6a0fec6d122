/*
 * Adapts a text-change listener to a one-method callback that receives only the new text.
 */
package shared.base.ui.common.widget.text.watcher;

import app.ui.helpers.TextChangedListener;

/**
 * A TextWatcher that hands each new text to a callback.
 */
public class TextChangeListener extends TextChangedListener {

    public interface OnTextChange {
        void onTextChanged(CharSequence text);
    }

    private final OnTextChange callback;

    public TextChangeListener(OnTextChange callback) {
        this.callback = callback;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start, before and count are dropped; the callback gets the whole current text on every
        // change.
        callback.onTextChanged(s);
    }
}
