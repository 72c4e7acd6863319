/*
 * Draft share row in the share list. The model holds a content count and a single click listener.
 * bind attaches that same listener to the delete button, the edit button and the wrapper, then
 * fills the two text views. The Holder's views are assigned by
 * DraftShareEpoxyModel$Holder_ViewBinding.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.draft_item)
public abstract class DraftShareEpoxyModel extends EpoxyModelWithHolder<DraftShareEpoxyModel.Holder> {


    @EpoxyAttribute
    int contentCount;
    @EpoxyAttribute View.OnClickListener listener;

    @Override
    public void bind(@NonNull Holder holder) {
        // All three views share one listener, so it must check which view was clicked if each
        // should act differently. A null listener clears clicks on all three.
        holder.deleteButton.setOnClickListener(listener);
        holder.editButton.setOnClickListener(listener);
        holder.wrapper.setOnClickListener(listener);
        holder.sharedWithCountName.setText(R.string.draft_share);
        // The count is passed as a string into the x_files_selected format; for example, a count
        // of 5 goes in as "5".
        holder.sharedWithCompany.setText(holder.sharedWithCompany.getContext().getString(R.string.x_files_selected,String.valueOf(contentCount)));
    }



    static
    class Holder extends BaseEpoxyHolder {

        @BindView(R.id.user_icon)
        ImageView iconHolder;
        @BindView(R.id.delete_button)
        ImageView deleteButton;
        @BindView(R.id.edit_button)
        ImageView editButton;
        @BindView(R.id.shared_with_count_name)
        TextView sharedWithCountName;
        @BindView(R.id.shared_with_company)
        TextView sharedWithCompany;
        @BindView(dk.lannerex.omron.R.id.wrapper)
        View wrapper;

    }
}
