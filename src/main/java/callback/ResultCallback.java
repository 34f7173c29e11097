package callback;

import rx.functions.Action1;

/**
 * An rx Action1 whose subclasses override either call(T) or onResult(T).
 */
public abstract class ResultCallback<T> implements Action1<T> {

    @Override
    public void call(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }
}
