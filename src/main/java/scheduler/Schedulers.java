package scheduler;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Thread helpers for requests: the transformers subscribe on the io scheduler and deliver on the
 * main thread; mainThread() and defaultScheduler() are the main-thread scheduler itself.
 */
public final class Schedulers {

    private Schedulers() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> io() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> ioMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> applyAsync() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> forRequest() {
        return applySchedulers();
    }

    /**
     * For timers: Observable.interval already runs on the computation scheduler, so only the
     * delivery moves to the main thread.
     */
    public static <T> Observable.Transformer<T, T> forTimer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler defaultScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
