/*
 * Lists the sentence hits of one publication inside its search-result card. Each row shows a page
 * label and the first highlighted snippet with its emphasis rendered bold. A tap passes the owning
 * publication and that hit's page number to the listener shared with ExtendedSearchAdapter, which
 * builds a new instance of this adapter on every card bind and again after load more.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.pdf.NappApplication;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.models.ExtendedSearch;
import dk.lannerex.siesta.models.Publication;

import java.util.List;

public class ExtendedSearchPagesAdapter extends RecyclerView.Adapter<ExtendedSearchPagesAdapter.ViewHolder> {
	private List<ExtendedSearch> mResults;
	/**
	 * The owning publication is stored because the rows themselves carry only page numbers and
	 * snippets, while the click listener needs the whole publication.
	 */
	private Publication mPublication;
	private ExtendedSearchAdapter.OnGoToPagePageResultsClickedListener mListener;

	public ExtendedSearchPagesAdapter(List<ExtendedSearch> results, Publication publication, ExtendedSearchAdapter.OnGoToPagePageResultsClickedListener listener) {
		mResults = results;
		mPublication = publication;
		mListener = listener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		View view = inflater.inflate(R.layout.extended_search_result_page_item, viewGroup, false);
		// The row layout's root must be a FrameLayout, or this cast throws.
		return new ExtendedSearchPagesAdapter.ViewHolder((FrameLayout) view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.sentence)
		protected TextView sentence;
		@BindView(R.id.pageNumber)
		protected TextView pageNum;
		@BindView(R.id.pageResultWrapper)
		protected RelativeLayout pageResultsWrapper;
		@BindView(R.id.goToPageButton)
		protected ImageView goToPageButton;

		public ViewHolder(FrameLayout v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}


	@Override
	public void onBindViewHolder(@NonNull ExtendedSearchPagesAdapter.ViewHolder viewHolder, int i) {
		final ExtendedSearch entry = mResults.get(i);
		// The label is the page string resource, a space, then this hit's page number.
		viewHolder.pageNum.setText(NappApplication.getStringFromResource(R.string.page) + " " + entry.getPageNo());

		// Strip newlines and render the <em> highlights as bold
		final Spanned sentencesHighlight = Html.fromHtml(((String) entry.getHighlight().get(0)).replace("\n", "").replace("<em>", "<strong>").replace("</em>", "</strong>"));

		viewHolder.sentence.setText(sentencesHighlight);
		// The tap reports the owning publication together with this hit's page number, not the
		// sentence text.
		viewHolder.pageResultsWrapper.setOnClickListener(view -> mListener.onResultSentenceClicked(mPublication, entry.getPageNo()));
	}

	@Override
	public int getItemCount() {
		return mResults.size();
	}
}
