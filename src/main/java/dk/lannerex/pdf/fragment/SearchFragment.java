/*
 * Runs a full-text search over the open PDF, lists the matching pages, and hands the chosen match
 * back to the hosting activity. Each change in the action-bar SearchView calls search, which
 * clears mResults and starts one PdfSearchTask on a serial executor, cancelling the previous task
 * first. The task takes each page's text from the database cache or extracts it from the core. It
 * publishes a ProgressWrapper per page, plus one carrying each new SearchResult, which the UI
 * thread appends to mResults, the list the adapter reads. Tapping a row computes highlight boxes,
 * parcels the result into the activity result and finishes the activity.
 */
package dk.lannerex.pdf.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dk.lannerex.bitmap.utils.AsyncTask;
import dk.lannerex.bitmap.utils.ImageFetcher;
import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.OutlineItem;
import dk.lannerex.pdf.PDFCore;
import dk.lannerex.pdf.analytics.AnalyticsManagerClient;
import dk.lannerex.pdf.database.PdfViewerDbHelper;
import dk.lannerex.pdf.utils.SystemHelper;
import dk.lannerex.pdfviewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFragment extends Fragment {

    private static final String TAG = "ContentValues";

    /**
     * Created in onViewCreated; search and the task callbacks notify it whenever mResults changes.
     */
    private SearchResultRecyclerViewAdapter mAdapter;

    /**
     * The one running search; search replaces it after cancelling the old one, and onPause cancels
     * it.
     */
    private PdfSearchTask mSearchTask;
    private PDFCore core;
    /**
     * Changed only by UI-thread code: search clears it and onProgressUpdate appends to it, keeping
     * it in step with the adapter notifications.
     */
    private List<SearchResult> mResults;
    private ImageFetcher mImageFetcher;
    /**
     * Null when there is no core or the PDF has no outline; used for the first page to scan and
     * for each result's section title.
     */
    private OutlineItem[] outline;
    private PdfViewerDbHelper dbHelper;

    private RelativeLayout searchInfoContainer;
    private TextView searchInfoTextView;
    private ProgressBar searchProgressBar;

    /**
     * Added to each side of every merged hit box by addPaddingToSearchHit, 0.85 left and right and
     * 2 top and bottom.
     */
    private static final float highlightHorizontalPadding = 0.85f;
    private static final float highlightVerticalPadding = 2f;

    /**
     * Holds the last non-empty box text; the text listener never stores an empty string, so
     * clearing the box keeps the previous query.
     */
    private String mQuery = "";

    public SearchFragment() {
        mResults = new ArrayList<SearchResult>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = NappApplication.getCore();
        dbHelper = new PdfViewerDbHelper(getContext());

        // Thumbnails are 48 by 72 dp, converted to pixels for this screen's density.
        int thumbWidth =  (int)SystemHelper.convertDpToPixel(48, getActivity());
        int thumbHeight = (int)SystemHelper.convertDpToPixel(72, getActivity());
        if (core != null && core.hasOutline())
            outline = core.getOutline();
        mImageFetcher = new ImageFetcher(getActivity(), thumbWidth,thumbHeight, core);
        mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), NappApplication.getThumbsCacheParams());

        if (savedInstanceState != null) {
            // Restores the query typed before the fragment was recreated, so onCreateOptionsMenu
            // can put it back in the box and rerun it.
            mQuery = savedInstanceState.getString(SEARCH_QUERY, "");
        }
        // Keeps this instance, with mResults, the task and the fetcher, across configuration
        // changes instead of rebuilding it.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null){
            mQuery = savedInstanceState.getString(SEARCH_QUERY, "");
            Log.d(TAG, "activity created: INSTANCE STATE NOT NULL!: " + mQuery);
        } else Log.d(TAG, "activity created: INSTANCE STATE NULL :( :( :(");
    }

    /**
     * Bundle key for mQuery; as an instance field it is already set when onCreate reads it.
     */
    private final String SEARCH_QUERY = "search_query";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SEARCH_QUERY, mQuery);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchInfoTextView = (TextView) view.findViewById(R.id.search_info_text);
        searchInfoContainer = (RelativeLayout) view.findViewById(R.id.search_info_container);
        searchProgressBar = (ProgressBar) view.findViewById(R.id.search_progress_bar);
        // Tints the progress bar with the app's primary colour.
        searchProgressBar.getProgressDrawable().setColorFilter(NappApplication.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        mAdapter = new SearchResultRecyclerViewAdapter(getActivity());
        // Stable ids rely on getItemId, which returns the position.
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
        // On ICS and later the search box opens straight away rather than waiting for a tap.
        if (SystemHelper.hasICS())
            menu.findItem(R.id.search_textbox).expandActionView();

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu
                .findItem(R.id.search_textbox));
        // Set before the listener is attached, so restoring the text does not fire
        // onQueryTextChange; the search call at the end of this method runs the restored query
        // instead.
        searchView.setQuery(mQuery, false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Empty text is ignored, so clearing the box neither searches nor clears the list.
                if (s.length() > 0) {
                    // When the text gets shorter, for example "pdfs" edited to "pdf", the previous
                    // query "pdfs" is reported to analytics before it is replaced.
                    if (s.length() != 0 && s.length() < mQuery.length()) {
                        AnalyticsManagerClient.getInstance().onSearchQuery(mQuery);
                    }
                    mQuery = s;
                    search(mQuery);
                }
                return true;
            }
        });

        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search_textbox),
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Collapsing the search box closes the whole screen; returning false keeps
                        // the item from collapsing while the activity finishes.
                        getActivity().finish();
                        return false;
                    }
                });
        search(mQuery);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        mImageFetcher.setExitTasksEarly(false);
        AnalyticsManagerClient.getInstance().trackScreen("Viewer: Search");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unpauses workers so they can see the early-exit flag set next instead of staying
        // blocked.
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
        // A search cancelled here is not restarted by onResume; a new query or menu creation is
        // needed.
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
            mSearchTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The final query is reported once when the fragment is destroyed.
        if (mQuery.length() != 0)
            AnalyticsManagerClient.getInstance().onSearchQuery(mQuery);
        mImageFetcher.closeCache();
    }

    /**
     * Scans pages in the background and streams matches to the UI thread through ProgressWrapper;
     * it reads the fragment's outline and dbHelper.
     */
    class PdfSearchTask extends AsyncTask<Void, ProgressWrapper, List<SearchResult>> {
        private PDFCore core;
        private List<SearchResult> temp;
        private String query;

        public PdfSearchTask(PDFCore core, String query) {
            this.core = core;
            this.query = query;
            this.temp = new ArrayList<>();
        }

        @Override
        protected List<SearchResult> doInBackground(Void... params) {
            String publicationIdStringFileName = NappApplication.getPublicationRemoteId();
            String pageText = "";


            // With no publication id the task returns null, and onPostExecute shows the search
            // error text.
            if (publicationIdStringFileName == null)
                return null;

            // Scanning starts at the first outline entry's page when it lies between 0 and 19;
            // otherwise it starts at page 0.
            int startPage = 0;
            if (outline != null) {
                if (outline[0].page < 20 && outline[0].page >= 0) {
                    startPage = outline[0].page;
                }
            }
            int totalNumPages = core.countSinglePages();
            // Cancellation is checked before each page, so a cancelled task stops after the page
            // it is on.
            for (int i = startPage; i < totalNumPages && !isCancelled(); i++) {
                // Page text is cached per publication id and page index; a null or empty entry
                // makes the core extract the text, which is then saved for the next search.
                pageText = dbHelper.getPageText(publicationIdStringFileName, i);
                if (pageText == null || pageText.length() == 0) {
                    pageText = core.getRawText(i);
                    dbHelper.savePage(publicationIdStringFileName, i, pageText);
                }
                // This update carries only progress; a matching page sends a second update
                // carrying its result.
                publishProgress(new ProgressWrapper(totalNumPages, i, null));

                if (core.isMatchFound(pageText, query)) {
                    // In two-page display, single page i maps to a spread: odd i gives i/2+1 and
                    // even i gives i/2, so pages 3 and 4 both give spread 2 and page 0 gives 0.
                    int page = core.getDisplayPages() == 2 ? (i % 2 == 1) ? i / 2 + 1 : i / 2 : i;
                    String title = getPageTitle(i);
                    SearchResult searchResult = new SearchResult(title, getMatchDescriptionLine(pageText, query), query, page);
                    temp.add(searchResult);
                    publishProgress(new ProgressWrapper(totalNumPages, i, searchResult));
                }
            }
            return temp;
        }

        @Override
        protected void onProgressUpdate(ProgressWrapper... pages) {
            // Updates are dropped once the task is cancelled or the fragment is detached, so a
            // replaced search cannot add to the new list.
            if (!isCancelled() && isAdded()) {
                ProgressWrapper progressWrapper = pages[0];
                updateSearchInfo(progressWrapper.getPagesSearched(), progressWrapper.getPagesCount());

                SearchResult searchResult = progressWrapper.getSearchResult();
                if (searchResult != null) {
                    mResults.add(searchResult);
                    // Only the new last row is inserted, so existing rows are not rebound.
                    mAdapter.notifyItemInserted(mResults.size()-1);
                    updateTitle(query);
                }


            }
        }

        @Override
        protected void onPostExecute(List<SearchResult> results) {
            if (!isCancelled() && isAdded()) {
                if (results == null) {
                    updateSearchInfo(getString(R.string.pdf_search_error));
                } else {
                    // The count comes from mResults, the list the screen shows, rather than from
                    // the returned list.
                    int matches = mResults.size();
                    updateSearchInfo(getResources().getQuantityString(R.plurals.searchMatches, matches, matches));
                }
                searchProgressBar.setVisibility(View.GONE);
            }
        }

        private String getMatchDescriptionLine(String pageText, String query) {
            // Without DOTALL the dots stop at line breaks, so the match is the whole line holding
            // the first case-insensitive hit; quote makes the query literal.
            Matcher matcher = Pattern.compile(".*" + Pattern.quote(query) + ".*", Pattern.CASE_INSENSITIVE).matcher(pageText);
            if (matcher.find())
                return matcher.group();
            return "";
        }

    }

    /**
     * Carries the page count, the index of the page just scanned, and the page's SearchResult, or
     * null for a progress-only update.
     */
    class ProgressWrapper {
        int pagesCount;
        int pagesSearched;
        SearchResult searchResult;

        public ProgressWrapper(int pagesCount, int pagesSearched, SearchResult searchResult) {
            this.pagesCount = pagesCount;
            this.pagesSearched = pagesSearched;
            this.searchResult = searchResult;
        }

        public int getPagesCount() {
            return pagesCount;
        }

        public int getPagesSearched() {
            return pagesSearched;
        }

        public SearchResult getSearchResult() {
            return searchResult;
        }
    }

    /**
     * Always clears the list first, so a query that is too short or a missing core leaves the
     * screen empty.
     */
    private void search(String query) {
        mResults.clear();
        mAdapter.notifyDataSetChanged();
        if (core != null) {
            // Queries of one character hide the progress area and start no search.
            if (query.length() >= 2) {
                if (mSearchTask != null) {
                    mSearchTask.cancel(true);
                    mSearchTask = null;
                }
                searchInfoContainer.setVisibility(View.VISIBLE);
                searchProgressBar.setVisibility(View.VISIBLE);
                searchProgressBar.setProgress(0);
                mSearchTask = new PdfSearchTask(core, query);
                // The serial executor runs tasks one after another, so a new task waits for a
                // cancelled one to stop.
                mSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else {
                searchInfoContainer.setVisibility(View.GONE);
            }
        } else {
            if (isAdded()) {
                Toast.makeText(getActivity(), NappApplication.getStringFromResource(R.string.search_failed), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void updateTitle(String query) {
        if (isAdded()) {
            if (query != null) {
                // The title shows the query and the subtitle shows the current number of results.
                getActivity().setTitle(String.format(NappApplication.getStringFromResource(R.string.searchingFor), query));
                int itemCount = mResults.size();
                ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(itemCount + " " + getResources().getQuantityString(R.plurals.searchResults, itemCount, itemCount));
            } else {
                getActivity().setTitle(NappApplication.getStringFromResource(R.string.search_hint));
                ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(null);
            }
        }
    }

    private void updateSearchInfo(int pagesSearched, int totalNumPages) {
        if (isAdded()) {
            // pagesSearched is the zero-based index of the page just scanned.
            searchInfoTextView.setText(getString(R.string.page_number_out_of, String.valueOf(pagesSearched), String.valueOf(totalNumPages) + "\n"));
            // Progress is a whole percentage: page 25 of 200 gives 25*100/200 = 12.
            searchProgressBar.setProgress(pagesSearched * 100 / totalNumPages);
        }
    }

    private void updateSearchInfo(String infoText) {
        if (isAdded()) {
            searchInfoTextView.setText(infoText);
        }
    }

    /**
     * Merges each run of searchHitLength consecutive rectangles into one padded box; six
     * rectangles with length 3 give two boxes, and a seventh would be left out by the integer
     * division.
     */
    public static RectF[] unionSearchHitsAndIncreasePadding(RectF[] searchHits, int searchHitLength) {
        int nResults = searchHits.length / searchHitLength;
        RectF[] res = new RectF[nResults];

        for (int index = 0; index < nResults; index++) {
            // A new RectF is empty, and union on an empty rectangle copies the argument, so the
            // first hit sets the bounds.
            RectF bounds = new RectF();

            for (int hit = 0; hit < searchHitLength; hit++) {
                bounds.union(searchHits[index * searchHitLength + hit]);
            }
            res[index] = addPaddingToSearchHit(bounds);
        }

        return res;
    }

    /**
     * Changes the given rectangle itself and returns it: (10,20,30,40) becomes (9.15,18,30.85,42).
     */
    public static RectF addPaddingToSearchHit(RectF bounds) {
        bounds.top -= highlightVerticalPadding;
        bounds.bottom += highlightVerticalPadding;
        bounds.left -= highlightHorizontalPadding;
        bounds.right += highlightHorizontalPadding;
        return bounds;
    }

    /**
     * Returns the title of the last outline entry whose page is not after the given page, assuming
     * ascending pages: with entries at 0 and 5, page 3 gives the first title and page 7 the
     * second; a page before the first entry, or no outline, gives "".
     */
    private String getPageTitle(int page) {
        if (outline != null) {
            String title = "";
            for (OutlineItem item : outline) {
                if (page < item.page)
                    return title;
                    title = item.title;
                }
            return title;
        }
        return "";
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

    /**
     * Shows mResults as rows with a page thumbnail; a tap finishes the activity with the chosen
     * result.
     */
    private class SearchResultRecyclerViewAdapter extends RecyclerView.Adapter {
        private final Context mContext;
        private LayoutInflater inflater;
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (!isAdded())
                    return;

                // The tag is the adapter position set in onBindViewHolder.
                int position = (Integer) v.getTag();

                SearchResult item = mResults.get(position);
                int thePage = item.getPage();
                // The result code is the page index plus one, the page number shown to the user.
                int correctPage = core.getPageIndex(thePage) + 1; // paage index
                // +1 for search
                // page

                item.setPage(core.getPageIndex(thePage));
                // The keyword's character count is taken as the number of rectangles that make up
                // one hit, and each such group becomes one padded highlight box.
                item.setSearchHits(unionSearchHitsAndIncreasePadding(core.searchPage(thePage, item.getKeyWord()), item.getKeyWord().length()));

                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("data", item);
                intent.putExtras(mBundle);
                getActivity().setResult(correctPage, intent);
                getActivity().finish();

                AnalyticsManagerClient.getInstance().onSearchResult(mQuery, correctPage);

            }
        };

        public SearchResultRecyclerViewAdapter(Context context) {
            this.mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout linearWrapper;
            public ImageView cover;
            public TextView title;
            public TextView description;
            public TextView page;

            public ViewHolder(FrameLayout frameLayout) {
                super(frameLayout);
                linearWrapper = (LinearLayout) frameLayout.findViewById(R.id.linearWrapper);
                cover = (ImageView) frameLayout.findViewById(R.id.cover);
                page = (TextView) frameLayout.findViewById(R.id.page);
                title = (TextView) frameLayout.findViewById(R.id.title);
                description = (TextView) frameLayout.findViewById(R.id.description);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            FrameLayout view = (FrameLayout) inflater.inflate(R.layout.search_result_list_item, viewGroup, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
            ViewHolder holder = (ViewHolder) genericHolder;
            SearchResult item = mResults.get(genericHolder.getAdapterPosition());
            int pageID = core.getPageIndex(item.getPage());
            int thePage = pageID + 1; // paage index +1 for search page
            String pageString = Integer.toString(thePage); // will use this string
            // to display which page
            // we have chosen
            if (core.getDisplayPages() == 2 && pageID != 0 && pageID != core.getPDFPageCount() - 1) {
                int rightPage = pageID + 2;
                pageString = Integer.toString(thePage) + "+" + Integer.toString(rightPage);
            }

            if (item.getTitle().isEmpty())
                holder.title.setVisibility(View.GONE);
            else
                holder.title.setText(item.getTitle());
            holder.description.setText(item.getHighlightedDescription());
            holder.page.setText(NappApplication.getStringFromResource(R.string.page).toUpperCase(Locale.ENGLISH) + " " + pageString);
            // The thumbnail key is the file name, "_thumb_|" and the page index, shared with the
            // thumbnail cache.
            mImageFetcher.loadImage(core.getFileName() + "_thumb_|" + pageID, holder.cover);
            holder.linearWrapper.setTag(genericHolder.getAdapterPosition());
            holder.linearWrapper.setOnClickListener(onClickListener);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder genericHolder) {
            super.onViewDetachedFromWindow(genericHolder);
            ViewHolder holder = (ViewHolder) genericHolder;
            // Stops a pending thumbnail load for a row that has scrolled off.
            ImageFetcher.cancelWork(holder.cover);
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
