package callback;

import rx.functions.Func2;

/**
 * An rx Func2 whose subclasses override either apply(A, B) or call(A, B).
 */
public abstract class Function2<A, B, R> implements Func2<A, B, R> {

    @Override
    public R call(A a, B b) {
        return apply(a, b);
    }

    public R apply(A a, B b) {
        return null;
    }
}
