/*
 * Shows the document outline as a collapsible tree in a RecyclerView. Tapping a row sets that
 * entry's one-based page as the activity result and finishes the activity. onViewCreated passes
 * the core's level-0 outline items to the adapter, which builds a tree of OutlineTreeNode from
 * each item's children. The adapter also keeps a flat list of the nodes currently shown, starting
 * with the top level only. View holders expand a row by inserting its children right after it in
 * that list, and collapse it by collapsing descendants first and then removing its children. The
 * holders read the fragment's arrow drawables and recyclerView fields.
 */
package dk.lannerex.pdf.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.lannerex.pdf.NappApplication;
import dk.lannerex.pdf.OutlineItem;
import dk.lannerex.pdf.PDFCore;
import dk.lannerex.pdf.analytics.AnalyticsManagerClient;
import dk.lannerex.pdfviewer.R;

import java.util.ArrayList;
import java.util.List;

public class OutlineFragment extends Fragment {

	/**
	 * Wraps one OutlineItem in the adapter's tree. expanded records whether this node's children
	 * are currently in the adapter's flat list; the adapter's root node has null parent and data.
	 */
	private class OutlineTreeNode {
		private final OutlineTreeNode parent;
		private final OutlineItem data;
		private final List<OutlineTreeNode> children;
		private boolean expanded;

		public OutlineTreeNode(final OutlineTreeNode parent,
				final OutlineItem data) {
			super();
			this.parent = parent;
			this.data = data;
			this.children = new ArrayList<OutlineTreeNode>();
			expanded = false;
		}

		public OutlineTreeNode getParent() {
			return parent;
		}

		public void addChild(final OutlineTreeNode child) {
			children.add(child);
		}

		public boolean hasChildren() {
			return (children.size() > 0);
		}

		public List<OutlineTreeNode> getChildren() {
			return children;
		}

		public OutlineItem getData() {
			return data;
		}

		public boolean isExpanded() {
			return expanded;
		}

		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
		}
	}

	private class OutlineViewHolder extends RecyclerView.ViewHolder {
		private View viewLayout;
		private ImageView itemArrow;
		private TextView itemTitle;
		private TextView itemPage;
		private OutlineTreeNode model;
		private OutlineAdapter adapter;

		public OutlineViewHolder(OutlineAdapter adapter, View viewLayout) {
			super(viewLayout);
			this.adapter = adapter;
			this.viewLayout = viewLayout;
			this.itemArrow = (ImageView) this.viewLayout
					.findViewById(R.id.outlineItemExpandArrow);
			this.itemTitle = (TextView) this.viewLayout
					.findViewById(R.id.outlineItemTitle);
			this.itemPage = (TextView) this.viewLayout
					.findViewById(R.id.outlineItemPage);
			itemArrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onExpandButtonClicked();
				}
			});
		}

		/**
		 * Indents the row by 20 dp per outline level, converted to pixels with the display
		 * metrics; for example, level 2 gives 40 dp. The page is shown one-based. Holders are
		 * recycled, so both branches set the typeface and arrow visibility; otherwise a reused row
		 * could keep the bold title or arrow of an earlier node.
		 */
		public void initWith(OutlineTreeNode model) {
			this.model = model;
			int leftForLevel = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, model.getData().level * 20,
					getActivity().getResources().getDisplayMetrics());
			this.viewLayout.setPadding(leftForLevel, 0, 0, 0);
			this.itemTitle.setText(model.getData().title);
			this.itemPage.setText(Integer.toString(model.getData().page + 1));
			if (isExpandable()) {
				this.itemTitle.setTypeface(Typeface.create(
						this.itemTitle.getTypeface(), Typeface.NORMAL),
						Typeface.BOLD);
				if (model.isExpanded()) {
					this.itemArrow.setImageDrawable(arrowDown);
				} else {
					this.itemArrow.setImageDrawable(arrowRight);
				}
				this.itemArrow.setVisibility(View.VISIBLE);
			} else {
				this.itemTitle.setTypeface(Typeface.create(
						this.itemTitle.getTypeface(), Typeface.NORMAL),
						Typeface.NORMAL);
				this.itemArrow.setVisibility(View.GONE);
			}
		}

		private boolean isExpandable() {
			return model.hasChildren();
		}

		public void expand() {
			if (isExpandable()) {
				if (!model.isExpanded()) {
					this.itemArrow.setImageDrawable(arrowDown);
					// The children are inserted directly after this node's row, so they appear
					// under it in the list.
					adapter.insertAfter(model, model.getChildren());
					model.setExpanded(true);
				}
			}
		}

		public void collapse() {
			if (isExpandable()) {
				if (model.isExpanded()) {
					// Descendants are handled first so that rows below the children are dealt with
					// before the children's own block is removed from the flat list.
					collapseChildren(model);
					this.itemArrow.setImageDrawable(arrowRight);
					adapter.remove(model.getChildren());
					model.setExpanded(false);
				}
			}
		}

		/**
		 * Works depth-first, reaching grandchildren before each child. If a child is in the flat
		 * list and has a bound holder, that holder's collapse is used. If it has a position but no
		 * holder, the row at that position is removed and its flag is cleared. A child not in the
		 * list only has its flag cleared.
		 */
		private void collapseChildren(OutlineTreeNode model) {
			for (OutlineTreeNode child : model.getChildren()) {
				collapseChildren(child);
				int itemPosition = adapter.getItemPosition(child);
				if (itemPosition >= 0) {
					OutlineViewHolder holder = (OutlineViewHolder) recyclerView
							.findViewHolderForAdapterPosition(itemPosition);
					if (holder != null) {
						holder.collapse();
					} else {
						adapter.remove(itemPosition);
						child.setExpanded(false);
					}
				} else {
					child.setExpanded(false);
				}
			}
		}

		private void onExpandButtonClicked() {
			if (!isExpandable()) {
				return;
			}

			if (model.isExpanded()) {
				collapse();
			} else {
				expand();
			}
		}
	}

	private class OutlineAdapter extends
			RecyclerView.Adapter<OutlineViewHolder> {

		private OutlineTreeNode modelRoot;
		private List<OutlineTreeNode> attachedNodes;

		/**
		 * Builds the whole tree up front with fillChildren, then shows only the top-level nodes.
		 * An empty item list gives an empty adapter.
		 */
		public OutlineAdapter(final List<OutlineItem> items) {
			this.modelRoot = new OutlineTreeNode(null, null);
			for (OutlineItem item : items) {
				OutlineTreeNode node = new OutlineTreeNode(modelRoot, item);
				fillChildren(node);
				this.modelRoot.addChild(node);
			}

			// copy the first level items into the list of attached items
			attachedNodes = new ArrayList<OutlineTreeNode>();
			for (OutlineTreeNode node : modelRoot.getChildren()) {
				attachedNodes.add(node);
			}
		}

		private void fillChildren(OutlineTreeNode parent) {
			for (OutlineItem item : parent.getData().getChildren()) {
				OutlineTreeNode node = new OutlineTreeNode(parent, item);
				fillChildren(node);
				parent.addChild(node);
			}
		}

		@Override
		public OutlineViewHolder onCreateViewHolder(ViewGroup parent, int i) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View layout =
					inflater.inflate(R.layout.outline_list_item, parent, false);
			OutlineViewHolder holder = new OutlineViewHolder(this, layout);
			return holder;
		}

		@Override
		public void onBindViewHolder(OutlineViewHolder holder, int position) {
			final OutlineTreeNode node = attachedNodes.get(position);
			holder.initWith(node);
			// The listener is replaced on every bind and captures this node, so a recycled row
			// reports the page of the node it currently shows. isAdded guards the getActivity
			// calls once the fragment is detached.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (OutlineFragment.this.isAdded()) {
						getActivity().setResult(node.getData().page + 1);
						getActivity().finish();
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return attachedNodes.size();
		}

		/**
		 * Finds node by identity; if it is not in the list, nothing is inserted. For example, a
		 * node at index 3 with two children puts them at 4 and 5 and notifies the range (4, 2).
		 */
		public void insertAfter(OutlineTreeNode node,
				List<OutlineTreeNode> nodes) {
			for (int i = 0; i < attachedNodes.size(); ++i) {
				if (attachedNodes.get(i) == node) {
					attachedNodes.addAll(i + 1, nodes);
					notifyItemRangeInserted(i + 1, nodes.size());
					break;
				}
			}
		}

		private int getItemPosition(OutlineTreeNode node) {
			for (int i = 0; i < attachedNodes.size(); ++i) {
				if (attachedNodes.get(i) == node) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Returns the index where nodes appears as a consecutive run, in the same order. Returns
		 * -1 if the first node is absent, the run passes the end of the list, or any entry
		 * differs. nodes must be non-empty, because nodes.get(0) throws on an empty list.
		 */
		private int getContiguousBlockStartIndex(List<OutlineTreeNode> nodes) {
			for (int i = 0; i < attachedNodes.size(); ++i) {
				if (attachedNodes.get(i) == nodes.get(0)) {
					for (int j = 0; j < nodes.size(); ++j) {
						if (i + j >= attachedNodes.size()) {
							return -1;
						}
						if (attachedNodes.get(i + j) != nodes.get(j)) {
							return -1;
						}
					}

					return i;
				}
			}
			return -1;
		}

		/**
		 * A contiguous block is removed with one range notification. Otherwise each node's
		 * position is looked up again before its removal, because every removal shifts the later
		 * indices.
		 */
		public void remove(List<OutlineTreeNode> nodes) {
			int startIndex = getContiguousBlockStartIndex(nodes);
			if (startIndex >= 0) {
				attachedNodes.removeAll(nodes);
				notifyItemRangeRemoved(startIndex, nodes.size());
			} else {
				for (OutlineTreeNode node : nodes) {
					int itemPosition = getItemPosition(node);
					if (itemPosition >= 0) {
						attachedNodes.remove(node);
						notifyItemRemoved(itemPosition);
					}
				}
			}
		}

		public void remove(int itemPosition) {
			attachedNodes.remove(itemPosition);
			notifyItemRemoved(itemPosition);
		}
	}

	private OutlineItem[] outline;
	private PDFCore core;
	private Drawable arrowRight;
	private Drawable arrowDown;
	private RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		core = NappApplication.getCore();
		outline = core.getOutline();

		arrowRight =
				ContextCompat.getDrawable(getActivity(), R.drawable.arrow_right);
		arrowDown =
				ContextCompat.getDrawable(getActivity(), R.drawable.arrow_down);

		// Keeps this instance across configuration changes, so the outline and drawables are not
		// loaded again. onViewCreated still builds a fresh adapter, so expansion state starts
		// collapsed.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.outline_fragment_layout, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only top-level entries are passed in; the adapter reaches deeper levels through each
		// item's getChildren.
		List<OutlineItem> items = new ArrayList<OutlineItem>();
		for (OutlineItem single : outline) {
			if (single.level == 0) {
				items.add(single);
			}
		}
		recyclerView = (RecyclerView) view.findViewById(R.id.outlineRecyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(new OutlineAdapter(items));
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManagerClient.getInstance().trackScreen("Viewer: Outline");
	}
}
