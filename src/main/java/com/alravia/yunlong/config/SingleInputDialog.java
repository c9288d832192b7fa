/*
 * Dialog with one text field. initViews returns what was typed, or an empty string when the field
 * is blank, and setText pre-fills the field.
 */
package com.alravia.yunlong.config;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alravia.yunlong.CustomAlertDialog;
import com.alravia.yunlong.R;

public class SingleInputDialog extends CustomAlertDialog {

    private EditText input;

    public SingleInputDialog(Context context) {
        super(context);
        super.setCustomView(R.layout.dialog_single_input);
        input = (EditText) findViewById(R.id.input);

    }

    /**
     * Input made only of whitespace counts as blank because the text is trimmed.
     */
    private boolean isBlank(EditText editText) {
        String text = editText.getText().toString().trim();
        boolean isBlank = true;
        if (text == null || text.length() <= 0) {
            isBlank = true;
        } else {
            isBlank = false;
        }
        return isBlank;
    }

    public String initViews() {
        String error = "";
        if (isBlank(input)) {
            error = "";
        } else {
            // Non-blank input is returned untrimmed; for example, " ab " comes back as " ab ".
            error = input.getText().toString();
        }
        return error;

    }

    public void setButtons(CharSequence positiveText, DialogInterface.OnClickListener positiveOnClickListener, CharSequence negativeText, DialogInterface.OnClickListener negativeOnClickListener) {
        // The negative text and listener go to the neutral button slot.
        super.setPositiveButton(positiveText, positiveOnClickListener);
        super.setNeutralButton(negativeText, negativeOnClickListener);
    }

    public void setText(String str) {
        input.setText(str);
        // Moves the cursor to the end of the new text; str must not be null.
        input.setSelection(str.length());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
