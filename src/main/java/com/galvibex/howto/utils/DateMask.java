/*
 * Formats digits typed into a text field as a dash-separated date. onTextChanged strips non-digits
 * and builds the masked string in updatedText. afterTextChanged then replaces the whole content
 * with that string, and the editing flag keeps the replacement from being formatted again.
 */
package com.galvibex.howto.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

public class DateMask implements TextWatcher {
    private String updatedText;
    private boolean editing;
    private static final int MAX_LENGTH = 8; // Max length to be included

    private static final int MIN_LENGTH = 2;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String initial = s.toString();
        // Returning when the text already equals the last result skips the text this watcher just
        // inserted, leaving updatedText unchanged.
        if(initial.equals(updatedText) || editing)
            return;
        String cleanString = initial.replaceAll("\\D", "");
        int cleanStringLength = cleanString.length();
        // Up to two digits stay unmasked, so "12" stays "12".
        if(cleanStringLength <= MIN_LENGTH)
            updatedText = cleanString;
        else {
            // The length is measured before truncation, so ten digits still take the three-part
            // branch below, using only the first eight.
            if(cleanStringLength > MAX_LENGTH)
                cleanString = cleanString.substring(0, MAX_LENGTH);

            String day;
            String month;
            String year;
            // Three or four digits make two groups, so "123" gives "12-3". Five to eight make
            // three groups, so "1234567" gives "12-34-567".
            if(cleanStringLength <= 4) {
                day = cleanString.substring(0, 2);
                year = cleanString.substring(2);
                updatedText = String.format(Locale.US, "%s-%s", day, year);
            } else {
                day = cleanString.substring(0, 2);
                month = cleanString.substring(2, 4);
                year = cleanString.substring(4);
                updatedText = String.format(Locale.US, "%s-%s-%s", day, month, year);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(editing)
            return;
        // Guard against re-entering this watcher while replacing the text
        editing = true;
        s.clear();
        s.insert(0, updatedText);
        editing = false;
    }
}
