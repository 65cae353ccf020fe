/*
 * Builds the fixed set of eleven photo filters and returns them as a new list on each call, in the
 * order they are added. Each entry comes from filter(), which puts one or more sub-filters into a
 * Filter in argument order.
 */
package com.galvedex.pip.merry.christmas.photo.frames.filters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

public class FilterList {

    public static List<Filter> getFilterPack() {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter(new BrightnessSubFilter(40)));
        filters.add(filter(new BrightnessSubFilter(-40)));
        filters.add(filter(new ContrastSubFilter(1.5f)));
        filters.add(filter(new ContrastSubFilter(0.7f)));
        filters.add(filter(new SaturationSubfilter(1.6f)));
        filters.add(filter(new SaturationSubfilter(0f)));
        filters.add(filter(new ColorOverlaySubFilter(50, 1f, 0.5f, 0f)));
        filters.add(filter(new ColorOverlaySubFilter(50, 0f, 0.3f, 1f)));
        filters.add(filter(new ColorOverlaySubFilter(40, 0.1f, 0.8f, 0.2f)));
        // Saturation 0 is added ahead of the overlay, so the tint lands on a grey image; in the
        // other order the greying would remove the tint.
        filters.add(filter(new SaturationSubfilter(0f), new ColorOverlaySubFilter(40, 1f, 0.6f, 0.2f)));
        filters.add(filter(new ContrastSubFilter(1.3f), new SaturationSubfilter(1.3f), new BrightnessSubFilter(10)));
        return filters;
    }

    /**
     * Called with no arguments, this returns a Filter with no steps.
     */
    private static Filter filter(SubFilter... subFilters) {
        Filter filter = new Filter();
        for (SubFilter subFilter : subFilters)
            filter.addSubFilter(subFilter);
        return filter;
    }
}
