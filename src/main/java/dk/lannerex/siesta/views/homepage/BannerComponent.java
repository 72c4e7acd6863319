/*
 * A swipeable image banner for the home page, built from a list of components. Each component
 * becomes one page image, loaded from its remote URI when the network is reachable or from a local
 * file otherwise. Tapping a page that has a target URI passes that URI to the action listener. Dot
 * tabs follow the pager and are hidden when there are fewer than two pages. Without a label, the
 * label and the outer padding go away; the optional scroll listener is told whether the user is
 * dragging.
 */
package dk.lannerex.siesta.views.homepage;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.builders.HomePageBuilder;
import dk.lannerex.siesta.interfaces.views.ComponentActionListener;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.models.datadrivencomponents.Component;
import dk.lannerex.siesta.models.datadrivencomponents.ComponentTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BannerComponent extends ComponentView {

    @BindView(R.id.pager)
    ViewPager imageViewPager;

    @BindView(R.id.tabDots)
    TabLayout tabLayout;

    @BindView(R.id.banner_label)
    TextView bannerLabel;

    @BindView(dk.lannerex.omron.R.id.wrapper)
    View wrapper;

    @BindView(R.id.banner_component_wrapper)
    View bannerComponentWrapper;


    /**
     * Receives the parsed target URI of a tapped page.
     */
    private final ComponentActionListener listener;

    public BannerComponent(Context context, String label, ComponentActionListener componentActionListener, List<Component> components, @Nullable HomePageBuilder.OnHorizontalScrollStateChangedListener onHorizontalScrollStateChangedListener) {
        super(context);

        listener = componentActionListener;
        ButterKnife.bind(this, inflate(context, R.layout.component_banner_view, this));

        imageViewPager = findViewById(R.id.pager);
        TabLayout tabs = findViewById(R.id.tabDots);
        // Ties the dots to the pager's pages; the true argument refreshes them when the adapter
        // changes.
        tabs.setupWithViewPager(imageViewPager, true);

        if (label != null && !label.isEmpty()) {
            bannerLabel.setText(label);
        } else {
            bannerLabel.setVisibility(GONE);
        }

        // Example: a single component gives one page, so the dots are hidden; two or more keep
        // them.
        if (components.size() < 2) {
            tabs.setVisibility(GONE);
        }

        imageViewPager.setAdapter(new FragmentlessPagerAdapter(components));

        // Keep the banner at a 2:1 aspect ratio once the width is known
        wrapper.post(new Runnable() {
            @Override
            public void run() {
                // Example: a width of 1080 px gives a height of 540 px; integer division rounds
                // odd widths down.
                int width = wrapper.getWidth();
                wrapper.setLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
            }
        });

        // With no label, the label is hidden above and the wrapper's padding is also set to zero.
        if (label == null || label.isEmpty()) {
            bannerComponentWrapper.setPadding(0, 0, 0, 0);
        }

        if (onHorizontalScrollStateChangedListener != null) {
            imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Only dragging reports true; settling and idle both report false.
                    onHorizontalScrollStateChangedListener.onHorizontalScrollChanged(state == ViewPager.SCROLL_STATE_DRAGGING);
                }
            });
        }
    }

    /**
     * Builds every page view up front and hands those same instances to the pager instead of
     * creating them per page.
     */
    private class FragmentlessPagerAdapter extends PagerAdapter {
        /**
         * One ImageView per child, in the children's order.
         */
        private List<ImageView> banners = new ArrayList<>();

        @NotNull
        private final List<Component> children;

        FragmentlessPagerAdapter(List<Component> children) {
            this.children = children;

            ImageView imageView;
            for (Component child : children) {
                imageView = new ImageView(BannerComponent.this.getContext());
                // The tag holds the child's index so instantiateItem can find its component;
                // indexOf returns the first match, so a component equal to an earlier one gets the
                // earlier index.
                imageView.setTag(children.indexOf(child));
                ComponentTarget componentTarget = child.getComponentTarget();
                if (componentTarget != null && componentTarget.getUri() != null) {
                    String uri = componentTarget.getUri();
                    // Components with no target or no URI get no click listener and ignore taps.
                    imageView.setOnClickListener(v -> listener.performAction(Uri.parse(uri)));
                }
                imageView.setAdjustViewBounds(true);
                banners.add(imageView);
            }
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = banners.get(position);

            // The image is loaded each time the pager instantiates the page, and the network check
            // is made at that moment.
            if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
                String uri = children.get(Integer.parseInt(imageView.getTag().toString())).getComponentImages().getMain().getUri();
                // Resized to 1080 by 540, the same 2:1 ratio as the wrapper; onlyScaleDown leaves
                // smaller images at their own size.
                Picasso.with(getContext()).load(uri).resize(1080, 540).onlyScaleDown().into(imageView);
            } else {
                String filePath = children.get(Integer.parseInt(imageView.getTag().toString())).getLocalBitmap(getContext().getFilesDir());
                // Offline with no local file, the page is still added but shows no image.
                if (filePath != null) {
                    Picasso.with(getContext()).load(new File(filePath)).resize(1080, 540).onlyScaleDown().into(imageView);
                }
            }

            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // The view is only detached; it stays in banners and is added again when the page
            // comes back.
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns.
            return view == o;
        }
    }
}
