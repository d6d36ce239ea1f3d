/*
 * Freezable, parcelable view of a single integer friends-visibility value.
 */
package games;

import android.os.Parcelable;

public interface FriendsVisibility extends common.Freezable<FriendsVisibility>, Parcelable
{
    int getVisibility();
}
