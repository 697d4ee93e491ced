/*
 * Checks the form validation helpers and the digit conversion of MyPreferences on EditText fields
 * in a Robolectric context. The validation helpers return a flag and set the field's error text.
 */
package com.tortelio.satfinder.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesTest {
    private final MyPreferences preferences = new MyPreferences(RuntimeEnvironment.getApplication());

    private static EditText field(String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        return field;
    }

    @Test
    public void checksFlagTheFirstFailingField() {
        // The blank field holds only spaces and still counts as missing. Only that first failing
        // field gets an error, so the empty field after it has none.
        EditText filled = field("a"), blank = field("  "), empty = field("");
        assertFalse(preferences.isDataCompleted(filled, blank, empty));
        assertNull(filled.getError());
        assertEquals("This field is required", blank.getError().toString());
        assertNull(empty.getError());
        assertTrue(preferences.isDataCompleted(filled));

        // Five characters fail and six pass, so six is the shortest password accepted.
        EditText shortPassword = field("12345");
        assertFalse(preferences.isValidPassword(shortPassword));
        assertEquals("The password needs at least 6 characters", shortPassword.getError().toString());
        assertTrue(preferences.isValidPassword(field("123456")));

        EditText badEmail = field("someone@");
        assertFalse(preferences.isValidEmail(badEmail));
        assertEquals("Enter a valid email", badEmail.getError().toString());
        assertTrue(preferences.isValidEmail(field("someone@example.com")));
    }

    @Test
    public void arabicIndicDigitsBecomeLatin() {
        // The expected value shows Arabic-Indic digits turning into Latin ones, while spaces, the
        // dash and the colon stay as they are.
        assertEquals("20240105 - 09:30", preferences.arCharToEng("\u0662\u0660\u0662\u0664\u0660\u0661\u0660\u0665 - \u0660\u0669:\u0663\u0660"));
    }
}
