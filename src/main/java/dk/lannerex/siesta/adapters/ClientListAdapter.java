/*
 * Lists accounts in a RecyclerView, showing each one's identifier and icon and reporting a tap on
 * the row to an OnAccountChosenListener. The list and the listener are fixed at construction. Item
 * views are inflated from the client layout, and ButterKnife binds their child views to the
 * holder. Icons that have a source load through Picasso with rounded corners; the others fall back
 * to a default user image.
 */
package dk.lannerex.siesta.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.models.Account;

import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ViewHolder> {

    private final List<Account> accounts;
    private final OnAccountChosenListener listener;

    public ClientListAdapter(List<Account> accounts, OnAccountChosenListener listener) {
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client, parent, false);
        // The cast requires the item layout's root to be a FrameLayout; otherwise it throws
        // ClassCastException.
        return new ViewHolder((FrameLayout) view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Account account = accounts.get(position);

        // The lambda captures this position's account, so a rebound holder reports its new
        // account.
        holder.wrapper.setOnClickListener(v -> listener.onAccountChosen(account));

        holder.clientIdentifier.setText(account.getIdentifier());

        if (account.getIcon() != null) {
            // Corner radius 80 with margin 0. The default user icon shows while the image loads.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(80, 0);

            Picasso.with(holder.clientImage.getContext())
                    .load(account.getIcon())
                    .placeholder(R.drawable.icon_login_user)
                    .transform(transformation)
                    .into(holder.clientImage);
        } else {
            holder.clientImage.setImageResource(R.drawable.icon_login_user);
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.client_identifier)
        protected TextView clientIdentifier;

        @BindView(R.id.client_image)
        protected ImageView clientImage;

        @BindView(dk.lannerex.omron.R.id.wrapper)
        protected ViewGroup wrapper;

        ViewHolder(FrameLayout view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the Account whose row was tapped.
     */
    public interface OnAccountChosenListener {
        void onAccountChosen(Account account);
    }
}
