package com.fenvibex.mobile.entity.base;

/**
 * Reply whose results the app reads on failure too (deleting a series).
 */
public class mBaseResponse<T> extends BaseResponse {

    private T results;

    public T getResults() {
        return results;
    }

    public void setResults(T results) {
        this.results = results;
    }
}
