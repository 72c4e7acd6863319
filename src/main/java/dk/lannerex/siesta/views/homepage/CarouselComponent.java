/*
 * A labelled horizontal list for the home page that shows ready-made views through a
 * CarouselAdapter, and optionally tells a listener whether the user is dragging it.
 */
package dk.lannerex.siesta.views.homepage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.omron.R;
import dk.lannerex.siesta.adapters.CarouselAdapter;
import dk.lannerex.siesta.builders.HomePageBuilder;

import java.util.List;

public class CarouselComponent extends ComponentView {

    @BindView(dk.lannerex.siesta.R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.component_label)
    protected TextView labelTextView;

    public CarouselComponent(Context context, String label, List<View> data, @Nullable HomePageBuilder.OnHorizontalScrollStateChangedListener onHorizontalScrollStateChangedListener) {
        super(context);

        ButterKnife.bind(this, inflate(context, dk.lannerex.siesta.R.layout.component_with_recycler_view, this));

        // Horizontal and not reversed, so the first view sits at the start edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The label is set as given; unlike BannerComponent, an empty or null label is not hidden
        // here.
        labelTextView.setText(label);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new CarouselAdapter(data));

        if (onHorizontalScrollStateChangedListener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // True only while dragging; a fling that is settling, or an idle list, reports
                    // false.
                    onHorizontalScrollStateChangedListener.onHorizontalScrollChanged(newState == RecyclerView.SCROLL_STATE_DRAGGING);

                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }
}
