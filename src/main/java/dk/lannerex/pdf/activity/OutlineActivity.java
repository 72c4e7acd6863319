/*
 * Shows the outline fragment as the whole content, under the outline title.
 */
package dk.lannerex.pdf.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dk.lannerex.pdf.fragment.OutlineFragment;
import dk.lannerex.pdfviewer.R;

/**
 * Hosts the outline; choosing an entry returns its page plus one as the result code.
 */
public class OutlineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.reader_outline);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack two outlines.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OutlineFragment()).commit();
        }
    }
}
