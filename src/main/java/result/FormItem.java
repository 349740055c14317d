package result;

/**
 * The outcome of an SDK task: success, or an error message; the task's result.
 */
public interface FormItem {
    boolean isSuccessful();

    String getErrorMessage();

    Object getResult();
}
