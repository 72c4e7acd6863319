/*
 * Shows publication search hits as cards, each holding a nested list of matching page sentences.
 * onBindViewHolder fills a card from one Publication, nests an ExtendedSearchPagesAdapter for its
 * sentence hits, and routes both title taps and sentence taps to the one listener given at
 * construction. When a card arrives with exactly the backend's sentence count, a load-more button
 * fetches that publication's hits again for the same search term and swaps in a new inner adapter.
 * The response handler first checks that the holder still shows the same publication, since
 * holders are reused while the request runs.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.pdf.NappApplication;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.models.Publication;

import java.util.List;

public class ExtendedSearchAdapter extends RecyclerView.Adapter<ExtendedSearchAdapter.ViewHolder> {

	/**
	 * A publication with exactly this many sentence hits is treated as possibly cut short, so its
	 * card offers load more. For example, 3 hits show the button and 2 hide it; because the test
	 * is equality, 4 would hide it too.
	 */
	private static final int MAX_BACKEND_SENTENCES_RESULT_COUNT = 3;
	private final String searchTerm;
	private List<Publication> mResults;
	private final OnGoToPagePageResultsClickedListener mListener;

	public ExtendedSearchAdapter (String searchTerm, List<Publication> items, OnGoToPagePageResultsClickedListener listener) {
		this.searchTerm = searchTerm;
		mResults = items;
		mListener = listener;
	}

	public interface OnGoToPagePageResultsClickedListener {
		void onResultTitleClicked(Publication publication);
		void onResultSentenceClicked(Publication publication, int pageNum);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

		/*
		* This is not actually generating one viewholder for every element
		* It actually only create a few more than displayed
		* and just change the data on them
		* */

		final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		View view = inflater.inflate(R.layout.extended_search_result_item, viewGroup, false);
		// The cast requires the root of the inflated layout to be a FrameLayout; any other root
		// type throws ClassCastException here.
		return new ExtendedSearchAdapter.ViewHolder((FrameLayout) view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.thumbnail)
		protected ImageView thumbnail;
		@BindView(R.id.title)
		protected TextView title;
		@BindView(R.id.description)
		protected TextView description;
		@BindView(R.id.cardview)
		protected CardView cardview;
		@BindView(R.id.publicationInfoWrapper)
		protected ViewGroup publicationInfoWrapper;
		@BindView(R.id.pageResultsRecyclerView)
		protected RecyclerView recyclerView;
		@BindView(R.id.loadMore)
		protected Button loadMore;
		@BindView(R.id.loadMoreResultsProgressBar)
		protected ProgressBar loadMoreResultsProgressBar;

		public ViewHolder(FrameLayout v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		// entry is final so the lambdas below capture this publication, which the load-more
		// callback later compares against the item at the holder's current position.
		final Publication entry = mResults.get(i);
		viewHolder.title.setText(entry.getTitle());
		viewHolder.description.setText(entry.getDescription());

		// While loading the placeholder shows, and on failure a transparent drawable is set, so a
		// missing cover leaves the thumbnail blank instead of showing the previous row's image.
		Picasso.with(NappApplication.getContext()).load(entry.getImage()).placeholder(R.drawable.image_placeholder).error(R.drawable.transparent).into(viewHolder.thumbnail);

		viewHolder.publicationInfoWrapper.setOnClickListener(view -> {
			mListener.onResultTitleClicked(entry);
		});

		// A new layout manager and inner adapter are set on every bind, because a reused holder's
		// nested list would otherwise still show the previous publication's hits.
		viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(NappApplication.getContext()));
		ExtendedSearchPagesAdapter pagesAdapter = new ExtendedSearchPagesAdapter(entry.getSearch(), entry, mListener);
		viewHolder.recyclerView.setAdapter(pagesAdapter);

		if (entry.getSearch().size() == MAX_BACKEND_SENTENCES_RESULT_COUNT) {
			viewHolder.loadMore.setVisibility(View.VISIBLE);
			viewHolder.loadMore.setOnClickListener(view -> {
				viewHolder.loadMoreResultsProgressBar.setVisibility(View.VISIBLE);
				// Disabling the button while the request runs stops repeated taps from starting
				// overlapping searches for the same card.
				viewHolder.loadMore.setEnabled(false);

				ReactiveSiestaClient.Companion.getInstance().searchSpecificPublication(searchTerm, entry.getId().intValue()).subscribe(
						publicationResultItem -> {
							// The holder may have been detached or rebound to another publication
							// by the time results arrive. NO_POSITION covers a detached holder,
							// and the identity check against entry drops results for a publication
							// the card no longer shows. For example, if card 0 is scrolled away
							// and its holder reused for card 7, card 7's list stays untouched.
							int position = viewHolder.getAdapterPosition();
							if (position != RecyclerView.NO_POSITION && mResults.get(position) == entry) {
								viewHolder.recyclerView.setAdapter(new ExtendedSearchPagesAdapter(publicationResultItem.getSearch(), publicationResultItem, mListener));
								viewHolder.recyclerView.getAdapter().notifyDataSetChanged();
								viewHolder.loadMore.setVisibility(View.GONE);
							}
							// The spinner and button state are reset whether or not the results
							// were applied, so a reused holder is not left looking busy.
							viewHolder.loadMoreResultsProgressBar.setVisibility(View.GONE);
							viewHolder.loadMore.setEnabled(true);
						},
						throwable -> {
							// On failure only the loading state is undone; the card keeps its
							// first hits and the button stays visible, so the user can tap it
							// again.
							viewHolder.loadMoreResultsProgressBar.setVisibility(View.GONE);
							viewHolder.loadMore.setEnabled(true);
						});
			});
		} else {
			// Recycled holders may still show the button from a previous item
			viewHolder.loadMore.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return mResults.size();
	}
}
