/*
 * Callback contract that hands one result of type T to an implementer.
 */
package d.jankov.co.services.listener;

public interface AsyncTaskCompleteListener<T> {
    public void onTaskComplete(T result);
}
