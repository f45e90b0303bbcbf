/*
 * Defines the callback types LK's requests and image binds report through: CommonCallback gets a
 * success, an error, a cancel and a finish, Cancelable stops work, and CancelledException carries
 * a cancel's message.
 */
package tech.galvirix.lkclasslib.common;

/**
 * Callbacks of LK's requests and image binds (delivered on the main thread).
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    class CancelledException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
