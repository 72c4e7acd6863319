/*
 * Stock lookup screen: choosing a product in the auto-complete search shows it at once. Online, it
 * then fetches the product with its stock list by SKU; offline, it uses the product and stock
 * stored in Realm. Each result is redrawn in full by displayProductData, which reads the
 * currentlyDisplayedStock field as well as the product it is given. Tablets and phones use
 * different layouts, and the tablet flag also goes to the stock adapter. The screen is tracked for
 * analytics on resume and when it is shown again, and pending work is disposed on pause.
 */
package dk.lannerex.siesta.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.StockCountriesAdapter;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product;
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem;
import dk.lannerex.siesta.views.stock.StockLookupAutoCompleteSearch;
import dk.lannerex.siesta.views.stock.StockMetadataItemView;

import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class StockLookupFragment extends Fragment implements StockLookupAutoCompleteSearch.OnProductChosenListener {

    @BindView(R.id.product_image)
    ImageView productImage;

    @BindView(R.id.auto_search)
    StockLookupAutoCompleteSearch autoCompleteSearch;

    @BindView(R.id.product_name_text_view)
    TextView productName;

    @BindView(R.id.product_price_text_view)
    TextView productPrice;

    @BindView(R.id.stock_countries_recycler_view)
    RecyclerView stockCountriesRecyclerView;

    @BindView(R.id.no_image_label)
    View noImageLabel;

    @BindView(R.id.product_sku_text_view)
    TextView productSkuTextView;

    @BindView(R.id.product_category_text_view)
    TextView productCategoryTextView;

    @BindView(R.id.product_description_text_view)
    TextView descriptionTextView;

    @BindView(R.id.metadata_wrapper)
    LinearLayout metadataWrapper;

    @BindView(R.id.description_wrapper)
    ViewGroup descriptionWrapper;

    @BindView(R.id.details_wrapper)
    ViewGroup detailsWrapper;

    @BindView(R.id.lookup_wrapper)
    View lookupWrapper;

    @BindView(R.id.waiting_for_stock_dolly_progressbar)
    ProgressBar waitingForStockDollyProgressbar;

    @BindView(R.id.dolly_image)
    ImageView dollyIcon;

    @BindView(R.id.show_entire_description_button)
    View showEntireDescriptionButton;

    @BindView(R.id.show_entire_description_button_text)
    TextView showEntireDescriptionButtonText;

    @BindView(R.id.initial_image_wrapper)
    View initialImageWrapper;

    @BindView(R.id.cube_icon)
    ImageView cubeIcon;

    @BindView(R.id.stock_level_label)
    TextView stockLevelLabel;

    @BindView(R.id.tag_icon)
    ImageView tagIcon;

    @BindView(R.id.product_category_label_text_view)
    TextView productCategoryLabel;

    @BindView(R.id.product_details_label_text_view)
    TextView productDetailsLabel;

    @BindView(R.id.product_description_label_text_view)
    TextView productDescriptionLabel;

    @BindView(R.id.product_sku_label_text_view)
    TextView productSkuLabel;

    /**
     * Read from a resource boolean in onCreateView; it picks the layout and is passed to the stock
     * adapter.
     */
    private boolean isTablet;

    private Product currentlyDisplayedProduct;

    /**
     * Null means stock is not known yet; displayProductData then shows the empty dolly icon and no
     * stock rows.
     */
    private List<StockItem> currentlyDisplayedStock;

    private Disposable getLookupDisposable;

    /**
     * Bundle key that onActivityCreated reads to restore the displayed product.
     */
    private final String KEY_FOR_PRODUCT_PERSIST = "KEY_FOR_PRODUCT_PERSIST";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        AnalyticsManager.getInstance().trackScreen("Products");
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        if (getLookupDisposable != null) {
            getLookupDisposable.dispose();
        }
        // Also tells the search view to dispose its own pending work.
        autoCompleteSearch.dispose();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Timber.d("onHiddenChanged");
        if (!hidden) {
            AnalyticsManager.getInstance().trackScreen("Products");
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        View view;
        if (isTablet) {
            view = inflater.inflate(R.layout.fragment_stock_lookup_tablet, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_stock_lookup_phones, container, false);
        }
        ButterKnife.bind(this, view);
        // Phones use their own layout file, selected above.
        autoCompleteSearch.setVisibility(View.VISIBLE);
        // Phones use the simple clearable search view
        if (!isTablet) {
            autoCompleteSearch.setSimpleClearSearchView();
        }
        // Stock per country is shown as a horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        stockCountriesRecyclerView.setLayoutManager(linearLayoutManager);
        autoCompleteSearch.setListener(this);
        // An optional "QueryKey" argument pre-fills the search; without that key the query is
        // empty.
        if (getArguments() != null) {
            autoCompleteSearch.setQuery(getArguments().getString("QueryKey", ""));
        }
        return view;
    }

    @Override
    public void onProductChosen(Product product) {
        // Stock is cleared first so the immediate display shows an empty dolly icon and none of
        // the previous product's stock.
        currentlyDisplayedStock = null;
        // Tracks the chosen SKU together with the query the user actually typed, with value 1.
        AnalyticsManager.getInstance().trackEvent(product.getSku(), "StockLookupResult", autoCompleteSearch.getActualQuery(), 1L);
        currentlyDisplayedProduct = product;
        autoCompleteSearch.hideRecycler(true);
        displayProductData(currentlyDisplayedProduct);
        // Show the progressbar while we wait for stock data
        waitingForStockDollyProgressbar.setVisibility(View.VISIBLE);
        if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            getLookupDisposable = ReactiveSiestaClient
                    .Companion
                    .getInstance()
                    .getProductLookup(currentlyDisplayedProduct.getSku())
                    .subscribe(productWithStock -> {
                        waitingForStockDollyProgressbar.setVisibility(View.GONE);
                        // The response pair holds the full product first and its stock list
                        // second; both replace the preliminary data before redrawing.
                        currentlyDisplayedProduct = productWithStock.getFirst();
                        currentlyDisplayedStock = productWithStock.getSecond();
                        displayProductData(currentlyDisplayedProduct);
                    }, throwable -> {
                        waitingForStockDollyProgressbar.setVisibility(View.GONE);
                        // On error the preliminary product display stays, with no stock, and the
                        // message appears in a snackbar anchored to the dolly icon.
                        Snackbar.make(dollyIcon, throwable.getMessage(), Snackbar.LENGTH_LONG).show();
                    });
        } else {
            waitingForStockDollyProgressbar.setVisibility(View.GONE);
            // Offline, the product is looked up by SKU; if none is stored, the chosen product
            // stays shown without stock and no message appears.
            Product localProduct = RealmManager.getInstance().getProductBySku(currentlyDisplayedProduct.getSku());
            if (localProduct != null) {
                RealmList<StockItem> localStock = localProduct.getStock();
                if (localStock != null) {
                    currentlyDisplayedProduct = localProduct;
                    currentlyDisplayedStock = localStock;
                    displayProductData(currentlyDisplayedProduct);
                } else {
                    Snackbar.make(dollyIcon, getString(R.string.stock_data_not_available), Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores a product saved under the persist key; with no product, the lookup area is
        // hidden and the initial image is shown.
        if (savedInstanceState != null) {
            currentlyDisplayedProduct = (Product) savedInstanceState.getSerializable(KEY_FOR_PRODUCT_PERSIST);
        }
        if (currentlyDisplayedProduct != null) {
            displayProductData(currentlyDisplayedProduct);
        } else {
            lookupWrapper.setVisibility(View.INVISIBLE);
            initialImageWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the whole detail area and can be called several times for one product, so the
     * metadata rows are removed first to avoid duplicates. The stock part comes from
     * currentlyDisplayedStock, not from the product argument.
     */
    private void displayProductData(Product product) {
        metadataWrapper.removeAllViews();
        lookupWrapper.setVisibility(View.VISIBLE);
        initialImageWrapper.setVisibility(View.GONE);
        productName.setText(product.getName());
        productPrice.setText(String.valueOf(product.getPriceFormatted()));
        // The "no image" label depends only on the cover URL being empty, even offline, where a
        // stored image may still be shown.
        if (StringUtils.isEmpty(product.getCover())) {
            noImageLabel.setVisibility(View.VISIBLE);
        } else {
            noImageLabel.setVisibility(View.GONE);
        }
        Drawable imagePlaceHolder = ContextCompat.getDrawable(getContext(), R.drawable.ic_product_box);
        if (NetworkManager.getInstance(getContext()).isNetworkAccessible()) {
            if (StringUtils.isNotEmpty(product.getCover())) {
                Picasso.with(getContext())
                        .load(product.getCover())
                        .placeholder(imagePlaceHolder)
                        .into(productImage);
            } else {
                productImage.setImageDrawable(imagePlaceHolder);
            }
        } else {
            // No network connection, load bitmap from file system
            String imagePath = product.getLocalBitmap(getContext().getFilesDir());
            if (imagePath != null) {
                Picasso.with(getContext())
                        .load(new File(imagePath))
                        .placeholder(R.drawable.ic_product_box)
                        .into(productImage);
            } else {
                productImage.setImageDrawable(imagePlaceHolder);
            }
        }
        productSkuTextView.setText(product.getSku());
        // Only the first category is shown; a null or empty category list shows "not available".
        if (product.getCategories() != null && !product.getCategories().isEmpty()) {
            productCategoryTextView.setText(product.getCategories().get(0).getName());
        } else {
            productCategoryTextView.setText(getResources().getString(R.string.not_available));
        }
        // Each metadata item is preceded by a divider, and a closing divider follows the last one,
        // so 2 items give divider, item, divider, item, divider. An empty list leaves the details
        // area visible with no rows.
        if (product.getMetadata() != null) {
            detailsWrapper.setVisibility(View.VISIBLE);
            int index = 0;
            for (Metadata metadata : product.getMetadata()) {
                // add a nice divider to separate our items
                View divider = new View(getContext());
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.siestaGrey1));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.border_width));
                divider.setLayoutParams(dividerParams);
                metadataWrapper.addView(divider);

                // Add our actual item
                String key = metadata.getKey();
                // The first letter is capitalized and underscores become spaces, so "net_weight"
                // becomes "Net weight". Keys must not be empty, because substring(0, 1) throws on
                // an empty string.
                key = (key.substring(0, 1).toUpperCase() + key.substring(1)).replaceAll("_", " ");
                // A null or empty value is shown as "not available".
                String value = metadata.getValue() == null ? getContext().getString(R.string.not_available) : metadata.getValue();
                if (value.isEmpty()) {
                    value = getContext().getString(R.string.not_available);
                }
                metadataWrapper.addView(new StockMetadataItemView(getContext(), key, value));
                // Add a closing divider after the last item
                if (++index == (product.getMetadata().size())) {
                    View topDivider = new View(getContext());
                    topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.siestaGrey1));
                    topDivider.setLayoutParams(dividerParams);
                    metadataWrapper.addView(topDivider);
                }
            }
        } else {
            detailsWrapper.setVisibility(View.GONE);
        }

        if (currentlyDisplayedStock != null) {
            // Choose dolly icon = full or empty based on stock available
            if (!currentlyDisplayedStock.isEmpty() && currentlyDisplayedStock.get(0).getQuantity() != 0) {
                dollyIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_faw_dolly_flatbed));
            } else {
                dollyIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_faw_dolly_flatbed_empty));
            }
            //Stock
            StockCountriesAdapter mStockCountriesAdapter = new StockCountriesAdapter(currentlyDisplayedStock, isTablet);
            stockCountriesRecyclerView.setAdapter(mStockCountriesAdapter);
        } else {
            dollyIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_faw_dolly_flatbed_empty));
            // A null adapter clears the stock rows left from the previous product.
            stockCountriesRecyclerView.setAdapter(null);
        }
        //Description
        if (StringUtils.isNotEmpty(product.getDescription())) {
            descriptionTextView.setText(product.getDescription());
            descriptionWrapper.setVisibility(View.VISIBLE);
            // Posted so it runs after the text has been laid out; before layout getLayout returns
            // null, which is checked.
            descriptionTextView.post(() -> {
                Layout layout = descriptionTextView.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // A non-zero ellipsis count on the last visible line means the description
                        // was cut off, so the button to show all of it appears.
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            showEntireDescriptionButton.setVisibility(View.VISIBLE);
                            showEntireDescriptionButton.setOnClickListener(view -> {
                                // Removes the line limit so the full description shows, then hides
                                // the button.
                                descriptionTextView.setMaxLines(Integer.MAX_VALUE);
                                showEntireDescriptionButton.setVisibility(View.GONE);
                            });
                        }
                    }
                }
            });
        } else {
            descriptionWrapper.setVisibility(View.GONE);
        }
    }
}
