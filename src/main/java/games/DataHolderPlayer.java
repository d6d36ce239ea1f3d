/*
 * Presents one DataHolder row as a RankedPlayer, with a rank and three texts read through column
 * names from a ColumnNames buffer. equals, hashCode and toString delegate to static helpers on
 * RankedPlayerValue. freeze and writeToParcel wrap the row in a RankedPlayerValue first. As a
 * result the live row and its frozen copy share one notion of equality and one parcel layout.
 */
package games;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

@SuppressLint("ParcelCreator")
public final class DataHolderPlayer extends RowReference implements RankedPlayer
{
	public final data.ColumnNames buffer;

    public DataHolderPlayer(DataHolder dataHolder, int dataRow, data.ColumnNames exploitedBuffer)
    {
        super(dataHolder, dataRow);
        this.buffer = exploitedBuffer;
    }

    @Override
    public final Object freeze()
    {
        return new RankedPlayerValue(this);
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final boolean equals(Object obj)
    {
        return RankedPlayerValue.areEqual(this, obj);
    }

    @Override
    public final int getRank()
    {
        String help = buffer.rankColumn;
        // A missing or null rank column yields -1; FriendsVisibility uses 0 for the same case.
        return hasColumn(help) && !hasNull(help) ? getInteger(help) : -1;
    }

    @Override
    public final int hashCode()
    {
        return RankedPlayerValue.hashOf(this);
    }

    @Override
    public final String toString()
    {
        return RankedPlayerValue.describe(this);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The row is copied before writing, so the parcel layout comes from
        // RankedPlayerParcelWriter and not from the row's columns.
        RankedPlayerParcelWriter.write(new RankedPlayerValue(this), parcel);
    }

    @Override
    public final String getPrimaryText()
    {
        // The text getters pass the column name straight to getString and do no hasColumn or
        // hasNull check first.
        return getString(buffer.primaryTextColumn);
    }

    @Override
    public final String getSecondaryText()
    {
        return getString(buffer.secondaryTextColumn);
    }

    @Override
    public final String getTertiaryText()
    {
        return getString(buffer.tertiaryTextColumn);
    }
}
