package com.fenvibex.mobile.entity.response;

import com.fenvibex.mobile.entity.base.BaseResponse;

/**
 * Reply carrying one object (or a plain value) in results.
 */
public class SingleResultResponse<T> extends BaseResponse {

    private T results;

    public T getResults() {
        return results;
    }

    public void setResults(T results) {
        this.results = results;
    }
}
