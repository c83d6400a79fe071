/*
 * Keeps a fixed reference to the EditText it was created for.
 */
package textinput;

import android.widget.EditText;

public final class EditTextHelper {
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}
