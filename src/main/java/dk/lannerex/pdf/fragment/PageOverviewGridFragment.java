/*
 * Shows every page as a thumbnail in a grid; tapping one sets its one-based page number as the
 * activity result and finishes the activity. All thumbnails share one size, derived from the first
 * page's aspect ratio. Images load through an ImageFetcher with a thumbnail cache, keyed by
 * publication id and page index. The fetcher is paused during flings, told to exit early and
 * flushed on pause, and its cache is closed on destroy. After the first layout, the grid scrolls
 * toward initialPageIndex.
 */
package dk.lannerex.pdf.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dk.lannerex.bitmap.utils.ImageFetcher;
import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.PDFCore;
import dk.lannerex.pdf.analytics.AnalyticsManagerClient;
import dk.lannerex.pdfviewer.R;

public class PageOverviewGridFragment extends Fragment {

	static class ViewHolder {
		ImageView pageGridImageView;
		TextView pageGridTextView;
		FrameLayout pageGridRelativeLayout;
	}

	private class PageOverviewAdapter extends BaseAdapter {
		private final Context mContext;
		private LayoutInflater inflater;

		public PageOverviewAdapter(Context context) {
			super();
			this.mContext = context;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mCore.countSinglePages();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView and its tagged ViewHolder when given one. The size, text and image
		 * are set on every call, so a recycled entry shows the current page.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View gridEntry;
			ViewHolder holder;

			if (convertView == null) {
				gridEntry = inflater.inflate(R.layout.page_grid_entry, parent, false);
				holder = new ViewHolder();
				holder.pageGridImageView =
						(ImageView) gridEntry.findViewById(R.id.page_grid_image);
				holder.pageGridTextView =
						(TextView) gridEntry.findViewById(R.id.page_grid_text);
				holder.pageGridRelativeLayout =
						(FrameLayout) gridEntry.findViewById(R.id.page_grid_linearlayout);
				gridEntry.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				gridEntry = convertView;
			}

			holder.pageGridImageView.setLayoutParams(new FrameLayout.LayoutParams(
					mImageWidth, mImageHeight));
			holder.pageGridTextView.setText(String.valueOf(position + 1));
			mImageFetcher.loadImage(NappApplication.getPublicationRemoteId()
					+ "_thumb_|" + position, holder.pageGridImageView);
			holder.pageGridRelativeLayout
					.setBackgroundResource(R.drawable.border);

			return gridEntry;
		}
	}

	private int mImageWidth;
	private int mImageHeight;
	private ImageFetcher mImageFetcher;
	private GridView mPageGridOverview;
	private PDFCore mCore;
	private int initialPageIndex = 0;
	private boolean initialScrollDone;

	/**
	 * Returns this so calls can be chained. The value is read once, at the first global layout, so
	 * it must be set before the view is laid out.
	 */
	public PageOverviewGridFragment setInitialPage(final int initialPageIndex) {
		this.initialPageIndex = initialPageIndex;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCore = NappApplication.getCore();
		initialScrollDone = false;

		final int pageSize =
				getResources().getDimensionPixelSize(R.dimen.page_grid_thumb_size);
		// Keeps page 0's aspect ratio at a fixed height. For example, pageSize 300 with a 600×800
		// page gives a width of 300 / (800 / 600) = 225.
		final PointF pointF = mCore.getSinglePageSize(0);
		mImageWidth = (int) (pageSize / (pointF.y / pointF.x));
		mImageHeight = pageSize;

		mImageFetcher =
				new ImageFetcher(getActivity(), mImageWidth, mImageHeight, mCore);

		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
				NappApplication.getThumbsCacheParams());

		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root =
				inflater.inflate(R.layout.overview_grid, container, false);

		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						// Global layout fires repeatedly; the flag limits the scroll to the first
						// pass. Here numColumns holds the last visible position minus the first.
						// For example, with page 20 requested, positions 0–11 visible and 3 grid
						// columns: (11 − 3) / 2 = 4, so the selection becomes 16. Results below 0
						// are clamped to 0.
						if (!initialScrollDone) {
							initialScrollDone = true;
							int numColumns = mPageGridOverview.getLastVisiblePosition()
									- mPageGridOverview.getFirstVisiblePosition();
							int targetLine = initialPageIndex - Math.round((float)(numColumns - mPageGridOverview.getNumColumns()) / 2.0f);
							if (targetLine < 0) {
								targetLine = 0;
							}
							mPageGridOverview.setSelection(targetLine);
						}
					}
				});
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mPageGridOverview = (GridView) view.findViewById(R.id.page_grid_view);
		mPageGridOverview
				.setAdapter(new PageOverviewAdapter(getActivity()));
		mPageGridOverview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
					long id) {
				if (PageOverviewGridFragment.this.isAdded()) {
					// getItemId returns the position, so id + 1 is the one-based page number.
					getActivity().setResult((int) id + 1);
					getActivity().finish();
				}
			}
		});
		mPageGridOverview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView v, int arg1, int arg2, int arg3) {
			}

			@Override
			public void onScrollStateChanged(AbsListView v, int state) {
				// Image work pauses only during a fling and resumes on any other scroll state.
				if (state == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					mImageFetcher.setPauseWork(true);
				} else {
					mImageFetcher.setPauseWork(false);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the early-exit flag that onPause sets.
		mImageFetcher.setExitTasksEarly(false);
		AnalyticsManagerClient.getInstance().trackScreen("Viewer: Overview");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears any pause left by a fling before telling running tasks to exit early and flushing
		// the cache.
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
	}
}
