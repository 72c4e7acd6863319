/*
 * Shows the user's favorites as rows with a bold title and a cover image, backed by Realm results.
 * The base adapter provides the inflater and the realmResults list used here, and automaticUpdate
 * is passed straight through to it. A tap on a row's wrapper hands the Favorite back to the
 * listener. A favorite whose publication is missing is shown as a cleared row with no tap action.
 */
package dk.lannerex.siesta.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.models.Favorite;
import dk.lannerex.siesta.models.Publication;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

public class FavoritesAdapter extends RealmBasedRecyclerViewAdapter<Favorite, FavoritesAdapter.ViewHolder> {
    private Context mContext;
    private OnFavoriteClicked mListener;

    public interface OnFavoriteClicked {
        void onClicked(Favorite favorite);
    }

    public FavoritesAdapter(
            Context context,
            RealmResults<Favorite> realmResults,
            boolean automaticUpdate,
            OnFavoriteClicked listener) {
        super(context, realmResults, automaticUpdate, false);
        mContext = context;
        mListener = listener;
    }

    public class ViewHolder extends RealmViewHolder {
        @BindView(R.id.publication_cover)
        public ImageView thumbnail;
        @BindView(R.id.title)
        public TextView title;
        /**
         * This id comes from the dk.lannerex.omron R class, not this package's, so the layout must
         * carry that resource id.
         */
        @BindView(dk.lannerex.omron.R.id.wrapper)
        public View wrapper;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
        // inflater is a field inherited from the Realm-backed base adapter, not declared in this
        // class.
        View view = inflater.inflate(R.layout.publication_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The title is made bold once here when the row is created, and onBindRealmViewHolder sets
        // it bold again on every bind.
        TextView emptyText = view.findViewById(R.id.title);
        emptyText.setTypeface(null, Typeface.BOLD);
        return holder;
    }

    @Override
    public void onBindRealmViewHolder(final ViewHolder viewHolder, int position) {
        // realmResults is the list held by the base adapter, so positions index straight into the
        // favorites query.
        final Favorite favorite = realmResults.get(position);
        final Publication publication = favorite.getPublication();

        // A favorite whose publication is gone gets a cleared row with no title, image or click
        // listener.
        if (publication == null) {
            viewHolder.title.setText(null);
            // Cancelling the pending load keeps an earlier request for this reused holder from
            // later filling in another favorite's cover.
            Picasso.with(mContext).cancelRequest(viewHolder.thumbnail);
            viewHolder.thumbnail.setImageResource(R.drawable.image_placeholder);
            // Removing the listener stops a reused row from still opening the favorite it showed
            // before.
            viewHolder.wrapper.setOnClickListener(null);
            return;
        }

        viewHolder.title.setText(publication.getTitle());
        viewHolder.title.setTypeface(null, Typeface.BOLD);

        Picasso.with(mContext).load(publication.getImage()).placeholder(R.drawable.image_placeholder).error(R.drawable.transparent).into(viewHolder.thumbnail);
        // The listener receives the Favorite record itself, not the publication it points to.
        viewHolder.wrapper.setOnClickListener(view -> mListener.onClicked(favorite));
    }
}
