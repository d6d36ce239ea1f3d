/*
 * Read-only contract for a game record that can be frozen and parcelled. It covers names and
 * texts, image URIs, flags and timestamps, along with nested FriendsVisibility, SnapshotRange,
 * GameData and RankedPlayer values.
 */
package games;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;

public interface GameInfo extends common.Freezable<GameInfo>, Parcelable {
	String getName();

	String getFirstText();

	String getSecondText();

	@Deprecated
	@KeepName
	String getIconImageUrl();

	@Deprecated
	@KeepName
	String getHiResImageUrl();

	@Deprecated
	@KeepName
	String getBannerImageLandscapeUrl();

	@Deprecated
	@KeepName
	String getBannerImagePortraitUrl();

	boolean hasFirstFlag();

	String getIdentifier();

	String getThirdText();

	Uri getThirdImageUri();

	boolean hasSecondFlag();

	Uri getFirstImageUri();

	@Deprecated
	int getLegacyCount();

	boolean hasThirdFlag();

	Uri getSecondImageUri();

	Uri getUri();

	FriendsVisibility getFriendsVisibility();

	String getTitle();

	@Deprecated
	long getLegacyTimestamp();

	long getTimestamp();

	long getSecondTimestamp();

	SnapshotRange getSnapshotRange();

	data.GameData getGameData();

	RankedPlayer getRankedPlayer();
}
