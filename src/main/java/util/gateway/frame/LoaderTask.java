package util.gateway.frame;

/** A session-loading step: its target completes with its callback. */
final class LoaderTask {

    final Loader target;

    final Runnable callback;

    LoaderTask(Loader target, Runnable callback) {
        this.target = target;
        this.callback = callback;
    }
}
