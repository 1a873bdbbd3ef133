/*
 * Collects one line of text for a text sticker and hands it back to the caller. In edit mode the
 * field starts with the sticker's current text. Done returns whatever was typed, possibly empty,
 * together with the mode.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.tool.photoblender.facechanger.R;

/**
 * Text entry for a text sticker. EXTRA_STATUS_TEXT_EDIT_INPUT is 18 to add a text and 19 to edit
 * EXTRA_CURRENT_TEXT_STICKER; Done returns the text as EXTRA_TEXT_INPUTED with the mode echoed.
 */
public class TextInputActivity extends AppCompatActivity {
    public static final String EXTRA_STATUS_TEXT_EDIT_INPUT = "EXTRA_STATUS_TEXT_EDIT_INPUT";
    public static final String EXTRA_CURRENT_TEXT_STICKER = "EXTRA_CURRENT_TEXT_STICKER";
    public static final String EXTRA_TEXT_INPUTED = "EXTRA_TEXT_INPUTED";
    public static final int MODE_ADD = 18;
    public static final int MODE_EDIT = 19;

    private EditText input;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);
        input = findViewById(R.id.et_text_input);
        // Defaults to MODE_ADD when the caller sends no mode; PipEditorActivity sends MODE_ADD
        // explicitly.
        mode = getIntent().getIntExtra(EXTRA_STATUS_TEXT_EDIT_INPUT, MODE_ADD);
        if (mode == MODE_EDIT) {
            input.setText(getIntent().getStringExtra(EXTRA_CURRENT_TEXT_STICKER));
        }
        findViewById(R.id.btn_text_done).setOnClickListener(v -> done());
    }

    private void done() {
        Intent result = new Intent();
        // Empty text is returned as is; PipEditorActivity's addText then adds nothing.
        result.putExtra(EXTRA_TEXT_INPUTED, input.getText().toString());
        // The mode is echoed so one result handler can tell an added text from an edited one.
        result.putExtra(EXTRA_STATUS_TEXT_EDIT_INPUT, mode);
        setResult(RESULT_OK, result);
        finish();
    }
}
