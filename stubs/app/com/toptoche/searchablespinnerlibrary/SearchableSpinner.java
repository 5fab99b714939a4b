// Stand-in for com.toptoche.searchablespinner's SearchableSpinner (not served here), written from
// this app's calls: a spinner used in layouts, on which the app calls only the plain Spinner
// members (setAdapter, setSelection, getSelectedItem, setOnItemSelectedListener), so it is a
// Spinner and behaves as one.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * No search dialog opens on touch, unlike the library's spinner.
 */
public class SearchableSpinner extends AppCompatSpinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
