package callback;

/**
 * Receives the result of one ad load; the loader calls it once the load is over.
 */
public abstract class EventQueue
{
    /**
     * The load failed: code is the ad SDK's error code (3: no ad to fill the request).
     */
    public void onAdFailedToLoad(int code, String message)
    {
    }
}
