/*
 * Adds a typed results list to BaseResponse; callers test success() and a null list before use, as
 * the buyer home fragment does.
 */
package com.fenvibex.mobile.entity.response;

import com.fenvibex.mobile.entity.base.BaseResponse;
import java.util.List;

/**
 * Reply carrying a list in results.
 */
public class ListResultResponse<T> extends BaseResponse {

    private List<T> results;

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }
}
