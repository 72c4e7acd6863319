/*
 * Builds a search filter bar from filter components added on demand and keeps at most one
 * component per FilterType. getFilterMap turns the current component values into query parameters
 * keyed by each type's queryParamName. setFilterValues maps such parameters back onto the matching
 * components. addFilter must run for a type before setFilterValues can fill it, because values for
 * types that have no component are dropped.
 */
package dk.lannerex.siesta.views.filterview

import android.content.Context
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import dk.lannerex.siesta.R
import dk.lannerex.siesta.views.filterview.components.FilterComponent
import dk.lannerex.siesta.views.filterview.components.SortComponent
import dk.lannerex.siesta.views.filterview.components.TextFilterComponent

import java.util.HashMap

/**
 * A search filter view
 */
class FilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    
    /**
     * queryParamName is both the key getFilterMap writes and the key setFilterValues matches on.
     */
    enum class FilterType(val queryParamName: String, @StringRes val localizedName: Int) {
        NAME("filter[name]", R.string.filter_name),
        PRICE_MAX("filter[price][max]", R.string.filter_max_price),
        PRICE_MIN("filter[price][min]", R.string.filter_min_price),
        SKU("filter[sku]", R.string.filter_sku),
        SORT("sort", R.string.sort_by);

    }
    
    /**
     * A leading "-" in queryParamName marks descending order. Declaration order matters, because
     * the sort component is given the index of a value, not its name.
     */
    enum class SortType(val queryParamName: String, @StringRes val localizedName: Int) {
        NAME_AZ("name", R.string.name_az),
        NAME_ZA("-name",  R.string.name_za),
        PRICE_LOWEST_FIRST("price",  R.string.price_lowest_first),
        PRICE_HIGHEST_FIRST("-price",  R.string.price_highest_first),
    }
    
    /**
     * Keyed by type, which enforces one component per filter. HashMap iteration order is
     * unspecified, so getFilterMap and clearFilters do not visit components in the order they were
     * added.
     */
    private val components : HashMap<FilterType, FilterComponent> = HashMap<FilterType, FilterComponent>()
    
    init {
        View.inflate(context, R.layout.filter_view, this)
    }

    /**
     * The component is added to the layout container and registered in the map, so it both shows
     * on screen and takes part in getFilterMap and setFilterValues.
     */
    private fun addTextFilter(filterType: FilterType, value: String? = null) {
        val textFilterComponent = TextFilterComponent(context, filterType = filterType)
        textFilterComponent.setHint(resources.getString(filterType.localizedName))
        textFilterComponent.setValue(value)
        findViewById<LinearLayout>(R.id.filterContainer).addView(textFilterComponent)
        components[filterType] = textFilterComponent
    }
    private fun addSortFilter(filterType: FilterType, value: String? = null) {
        val sortComponent = SortComponent(context, filterType = filterType)
        sortComponent.setHint(resources.getString(filterType.localizedName))
        sortComponent.setValue(value)
        findViewById<LinearLayout>(R.id.filterContainer).addView(sortComponent)
        components[filterType] = sortComponent
    }

    /**
     * Add a filter with an optional value
     * @param filterType the type of the filter
     * @param value the optional default value of the filter
     */
    fun addFilter(filterType: FilterType, value: String? = null) {
        // A repeated addFilter for the same type does nothing, and its value argument is ignored
        // rather than overwriting the existing one.
        if (!components.contains(filterType)) {
            when (filterType) {
                FilterType.NAME -> addTextFilter(filterType, value)
                FilterType.PRICE_MIN -> addTextFilter(filterType, value)
                FilterType.PRICE_MAX -> addTextFilter(filterType, value)
                FilterType.SKU -> addTextFilter(filterType, value)
                FilterType.SORT -> addSortFilter(filterType, value)
            }
        }
    }

    /**
     * Get the current set field values of the filter
     * @return current values as a hashmap
     */
    fun getFilterMap() : HashMap<String, String> {
        val filterMap = HashMap<String, String>()
        for (component in components) {
            // Components whose value is null are left out. For example, a NAME holding "lamp" and
            // an empty PRICE_MAX give the map {"filter[name]": "lamp"}.
            if (component.value.getValue() != null) {
                filterMap[component.key.queryParamName] = component.value.getValue()!!
            }
        }
        return filterMap
    }

    /**
     * Set the current filters with new values
     * @param filterMap the filter values to apply
     */
    fun setFilterValues(filterMap : Map<String, String>) {
        // Keys that match no queryParamName fall through the when and are ignored, as are keys
        // whose filter type has not been added.
        for (filter in filterMap) {
            when (filter.key) {
                FilterType.NAME.queryParamName -> {
                    components[FilterType.NAME]?.setValue(filter.value)
                }
                FilterType.PRICE_MAX.queryParamName -> {
                    components[FilterType.PRICE_MAX]?.setValue(filter.value)
                }
                FilterType.PRICE_MIN.queryParamName -> {
                    components[FilterType.PRICE_MIN]?.setValue(filter.value)
                }
                FilterType.SKU.queryParamName -> {
                    components[FilterType.SKU]?.setValue(filter.value)
                }
                // A sort value matching no sort type is ignored.
                FilterType.SORT.queryParamName -> {
                    // the sort component holds the index of the matching sort type
                    val sortIndex = SortType.values().indexOfFirst { it.queryParamName == filter.value }
                    // Example: "-price" is at index 3 in SortType, so the sort component receives
                    // "3". An unknown value such as "rating" gives -1 and is skipped.
                    if (sortIndex >= 0) {
                        components[FilterType.SORT]?.setValue(sortIndex.toString())
                    }
                }
            }
        }
    }

    /**
     * Reset all filters to default
     */
    fun clearFilters() {
        for (component in components) {
            // Only values are reset. Each component stays in the container and in the map, so it
            // can be filled again later without another addFilter call.
            component.value.setValue(null)
        }
    }
}
