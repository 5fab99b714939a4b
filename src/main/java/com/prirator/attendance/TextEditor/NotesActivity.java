/*
 * Shows the single stored note in an editable field. When saved, it writes the note back under
 * Note_Key in the "mypref" preferences, confirms with a toast and closes.
 */
package com.prirator.attendance.TextEditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prirator.attendance.R;

/** The user's notes: one text, kept on the device in the "mypref" preferences. */
public class NotesActivity extends AppCompatActivity {
    /**
     * Public, so the same key can be used outside this class.
     */
    public static final String Note_Key = "NoteKey";
    EditText notes;
    Button save_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        setTitle("Notes");
        notes = findViewById(R.id.notes);
        save_btn = findViewById(R.id.save_btn);

        final SharedPreferences sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The field stays empty on first use, when nothing is stored yet.
        notes.setText(sharedpreferences.getString(Note_Key, ""));
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(Note_Key, notes.getText().toString());
                // commit writes synchronously before finish, so a NotesActivity opened right after
                // reads the saved text.
                editor.commit();
                Toast.makeText(getApplicationContext(), "Notes saved", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
