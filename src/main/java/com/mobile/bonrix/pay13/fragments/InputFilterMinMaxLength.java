/*
 * An InputFilter that limits the field's resulting length to between min and max characters.
 */
package com.mobile.bonrix.pay13.fragments;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps the text's length between min and max characters. */
public class InputFilterMinMaxLength implements InputFilter {
    private final int min;
    private final int max;

    public InputFilterMinMaxLength(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // kept counts the characters of dest outside the replaced span, and length is the length
        // after the edit. With max 10, 8 characters kept and a 5-character paste, room is 2, so
        // only the first 2 pasted characters are inserted.
        int kept = dest.length() - (dend - dstart);
        int length = kept + (end - start);
        if (length > max) {
            int room = max - kept;
            return room <= 0 ? "" : source.subSequence(start, start + room);
        }
        // An edit that would leave fewer than min characters is undone by returning the span it
        // would replace.
        if (length < min) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
