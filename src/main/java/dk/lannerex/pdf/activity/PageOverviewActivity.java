/*
 * Shows the page overview grid fragment as the whole content, passing it the starting page read
 * from the launching Intent.
 */
package dk.lannerex.pdf.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dk.lannerex.pdf.fragment.PageOverviewGridFragment;
import dk.lannerex.pdfviewer.R;

/**
 * Hosts the page overview grid, scrolled to the page in EXTRA_INITIAL_PAGE; choosing a page
 * returns it plus one as the result code.
 */
public class PageOverviewActivity extends AppCompatActivity {
    /**
     * Intent extra naming the page to scroll to; when it is missing, page 0 is used.
     */
    public static final String EXTRA_INITIAL_PAGE = "InitialPage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.reader_overview);
        // Added only on first creation, so a recreated activity keeps the restored fragment
        // instead of getting a second one on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    new PageOverviewGridFragment().setInitialPage(getIntent().getIntExtra(EXTRA_INITIAL_PAGE, 0))).commit();
        }
    }
}
