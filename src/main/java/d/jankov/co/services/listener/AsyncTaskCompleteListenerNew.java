/*
 * Callback contract delivering a result of type T together with an extra object of type U.
 */
package d.jankov.co.services.listener;

public interface AsyncTaskCompleteListenerNew<T, U> {
    public void onTaskComplete(T result, U obj);
}
