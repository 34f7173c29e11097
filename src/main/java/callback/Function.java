package callback;

import rx.functions.Func1;

/**
 * An rx Func1 whose subclasses override either apply(A) or call(A).
 */
public abstract class Function<A, R> implements Func1<A, R> {

    @Override
    public R call(A a) {
        return apply(a);
    }

    public R apply(A a) {
        return null;
    }
}
