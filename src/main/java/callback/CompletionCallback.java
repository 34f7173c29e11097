package callback;

import rx.functions.Action0;

/**
 * An rx Action0 for the completion of a stream; subclasses override onComplete().
 */
public abstract class CompletionCallback implements Action0 {

    @Override
    public void call() {
        onComplete();
    }

    public void onComplete() {
    }
}
