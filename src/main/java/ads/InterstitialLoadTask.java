/*
 * Runnable that stores a context, an ad unit id, a load request and a listener at construction and
 * passes them on when run, so a load can be queued and run later on any thread.
 */
package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.dx;
import com.google.android.gms.internal.ads.pr;

import adrequest.LoadRequest;

public final class InterstitialLoadTask implements Runnable
{
    public final LoadRequest request;
    public final InterstitialListener listener;
    public final Context context;
    public final String adUnitId;

    public InterstitialLoadTask(Context context, String adUnitId, LoadRequest request, InterstitialListener listener)
    {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        try
        {
            // The request's payload and the listener go to f on a new pr; an IllegalStateException
            // from this call is caught and handed to dx.c(context).a with the label
            // "InterstitialAd.load", so it never escapes run.
            new pr(context, adUnitId).f(this.request.payload, listener);
        }
        catch(IllegalStateException exception)
        {
            dx.c(context)
            .a("InterstitialAd.load", exception);
        }
    }
}
