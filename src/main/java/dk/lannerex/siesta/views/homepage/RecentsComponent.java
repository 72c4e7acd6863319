/*
 * Shows a labelled, horizontally scrolling list of publication progress entries. The constructor
 * inflates the layout, binds the views, and attaches a horizontal LinearLayoutManager and a
 * RecentsAdapter built from the given list and listener. setData later hands a new list to that
 * same adapter.
 */
package dk.lannerex.siesta.views.homepage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.omron.R;
import dk.lannerex.pdf.model.PublicationProgress;
import dk.lannerex.siesta.adapters.RecentsAdapter;
import dk.lannerex.siesta.interfaces.views.ComponentActionListener;

import java.util.List;

public class RecentsComponent extends ComponentView {
    /**
     * Created in the constructor, so setData may be called at any time after construction.
     */
    private RecentsAdapter adapter;

    @BindView(dk.lannerex.siesta.R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.component_label)
    protected TextView labelTextView;

    public RecentsComponent(Context context, String text, ComponentActionListener componentActionListener, List<PublicationProgress> dummyData) {
        super(context);

        View view = inflate(context, dk.lannerex.siesta.R.layout.component_with_recycler_view, this);
        ButterKnife.bind(this, view);

        // false keeps the items in normal start-to-end order instead of reversed.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        labelTextView.setText(text);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecentsAdapter(dummyData, componentActionListener);

        recyclerView.setAdapter(adapter);
    }

    public void setData(List<PublicationProgress> dummyData) {
        adapter.setData(dummyData);
    }
}
