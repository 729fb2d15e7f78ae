/*
 * Completion callback for a task: onFinish gets an error string, and onSuccess passes null to mean
 * no error.
 */
package app.base;

public abstract class LoadCallback
{

    public abstract void onFinish(String error);

    public void onSuccess()
    {
        onFinish(null);
    }
}
