/*
 * Wraps one ProductSeriesEntity in a public field set by the constructor, so it can be passed
 * around as a single object.
 */
package model;

import com.fenvibex.mobile.entity.ProductSeriesEntity;

/**
 * 系列产品的持有对象
 */
public class ProductSeriesHolder {

    public ProductSeriesEntity series;

    public ProductSeriesHolder(ProductSeriesEntity series) {
        this.series=series;
    }
}
