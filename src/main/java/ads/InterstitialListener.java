/*
 * Abstract EventQueue subtype that InterstitialLoadTask takes as its listener; it adds no members
 * of its own.
 */
package ads;

import callback.EventQueue;

public abstract class InterstitialListener extends EventQueue
{
    public InterstitialListener()
    {
        
    }
}
