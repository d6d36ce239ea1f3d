/*
 * Read-only contract for a player record that can be frozen and parcelled. It groups a name and
 * identifier with two counts, three image URIs, six texts and eight boolean flags, the last two of
 * them deprecated.
 */
package games;

import android.net.Uri;
import android.os.Parcelable;

public interface PlayerInfo extends common.Freezable<PlayerInfo>, Parcelable
{
    String getName();

    String getIdentifier();

    int getFirstCount();

    Uri getFirstImageUri();

    Uri getSecondImageUri();

    Uri getThirdImageUri();

    boolean hasFirstFlag();

    String getFirstText();

    String getSecondText();

    String getThirdText();

    String getFourthText();

    String getFifthText();

    String getSixthText();

    int getSecondCount();

    boolean hasSecondFlag();

    boolean hasThirdFlag();

    boolean hasFourthFlag();

    boolean hasFifthFlag();

    boolean hasSixthFlag();

    @Deprecated
    boolean hasSeventhFlag();

    @Deprecated
    boolean hasEighthFlag();
}
