package adrequest;

import android.os.Bundle;

/**
 * An ad request; payload holds the request's extras and is what the loader is handed.
 */
public final class LoadRequest
{
    /**
     * Final, so callers fill this one bundle rather than replacing it; the loader receives exactly
     * these extras.
     */
    public final Bundle payload = new Bundle();
}
