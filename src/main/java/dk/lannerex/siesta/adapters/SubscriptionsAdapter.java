/*
 * Lists notification tags in a RecyclerView, one row per tag with its title and a switch. On each
 * bind the switch is set from the current user's stored subscriptions, then given a listener that
 * sends the new state to PushManager.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.PushManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.NotificationTag;

import java.util.List;

/**
 * One row per notification tag with a switch showing whether the current user follows it;
 * flipping the switch changes the subscription, which re-registers the device.
 */
public class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied; getItemCount reads its size each time, so the caller's
     * changes appear only after the adapter is notified.
     */
    private final List<NotificationTag> tags;

    public SubscriptionsAdapter(List<NotificationTag> tags) {
        this.tags = tags;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationTag tag = tags.get(position);
        holder.title.setText(tag.getTitle());
        // The listener is dropped first so restoring a recycled switch's state changes nothing.
        holder.subscribed.setOnCheckedChangeListener(null);
        // The state is read from the stored user data on every bind, not taken from the switch, so
        // a recycled row shows the tag it now holds.
        holder.subscribed.setChecked(RealmManager.getInstance().getCurrentUserData().isTagSubsribedByUser(tag.getTitle()));
        // The lambda captures this row's tag, so a switch reused for another position reports the
        // tag from its latest bind.
        holder.subscribed.setOnCheckedChangeListener((button, isChecked) ->
                PushManager.getInstance().changeSubscriptionForNotificationTag(tag, isChecked));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final SwitchCompat subscribed;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.subscription_title);
            subscribed = view.findViewById(R.id.subscription_switch);
        }
    }
}
