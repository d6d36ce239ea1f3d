/*
 * Freezable, parcelable contract for a player's rank and three texts.
 */
package games;

import android.os.Parcelable;

public interface RankedPlayer extends common.Freezable<RankedPlayer>, Parcelable {
	int getRank();

	String getPrimaryText();

	String getTertiaryText();

	String getSecondaryText();
}
