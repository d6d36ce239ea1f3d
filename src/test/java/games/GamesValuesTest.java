/*
 * JUnit tests under Robolectric for small Games data types. Rows backed by a DataHolder read their
 * columns by a ColumnNames prefix, and defaults fill in for null cells or missing columns. A
 * frozen value must equal the row both ways, share its hash and text fields, and survive a Parcel
 * round trip. SnapshotRange compares field by field and refuses an unset start or a null position.
 */
package games;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import data.ColumnNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesValuesTest {
    /**
     * With prefix "p_", rows read columns such as "p_visibility" and "p_rank"; a "q_" prefix finds
     * neither column.
     */
    private static final ColumnNames COLUMNS = new ColumnNames("p_");

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the parcel positioned at its end, so it is rewound to 0 for the creator
        // to read from the start.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void friendsVisibilityRowFreezesAndParcelsAsItsValue() {
        DataHolder holder = new DataHolder(new String[]{"p_visibility"}, new Object[][]{{3}, {null}});
        DataHolderFriendsVisibility row = new DataHolderFriendsVisibility(holder, 0, COLUMNS);
        assertEquals(3, row.getVisibility());
        // A null cell and a column missing under "q_" both read as visibility 0.
        assertEquals(0, new DataHolderFriendsVisibility(holder, 1, COLUMNS).getVisibility());
        assertEquals(0, new DataHolderFriendsVisibility(holder, 0, new ColumnNames("q_")).getVisibility());

        Object value = row.freeze();
        assertTrue(value instanceof FriendsVisibilityValue);
        assertTrue(value.equals(row) && row.equals(value));
        assertEquals(value.hashCode(), row.hashCode());
        assertEquals("FriendsVisibilityValue{FriendsListVisibilityStatus=3}", value.toString());
        assertEquals("DataHolderFriendsVisibility{FriendsListVisibilityStatus=3}", row.toString());
        assertEquals(value, roundTrip(row, FriendsVisibilityValue.CREATOR));
    }

    @Test
    public void rankedPlayerRowFreezesAndParcelsThroughItsValue() {
        DataHolder holder = new DataHolder(
                new String[]{"p_rank", "p_primary_text", "p_secondary_text", "p_tertiary_text"},
                new Object[][]{{2, "Ann", "Annie", null}, {null, "Bo", null, null}});
        DataHolderPlayer row = new DataHolderPlayer(holder, 0, COLUMNS);
        assertEquals(2, row.getRank());
        assertEquals("Ann", row.getPrimaryText());
        assertEquals("Annie", row.getSecondaryText());
        assertNull(row.getTertiaryText());
        DataHolderPlayer second = new DataHolderPlayer(holder, 1, COLUMNS);
        // A null rank reads as -1, as does a rank column missing under "q_"; a null text field
        // stays null.
        assertEquals(-1, second.getRank());
        assertEquals(-1, new DataHolderPlayer(holder, 0, new ColumnNames("q_")).getRank());

        Object value = row.freeze();
        assertTrue(value instanceof RankedPlayerValue);
        assertTrue(value.equals(row) && row.equals(value));
        // Rows with different field values are unequal.
        assertNotEquals(row, second);
        assertEquals(value.hashCode(), row.hashCode());
        assertEquals("RankedPlayerValue{Rank=2, PrimaryText=Ann, SecondaryText=Annie, TertiaryText=null}",
                value.toString());
        // Parcelling the row writes the same fields, so the RankedPlayerValue creator rebuilds a
        // value equal to it.
        assertEquals(value, roundTrip(row, RankedPlayerValue.CREATOR));
    }

    @Test
    public void snapshotRangeComparesFieldsAndRoundTrips() {
        SnapshotPosition first = new SnapshotPosition(1, 0, 100);
        SnapshotPosition next = new SnapshotPosition(2, 100, 250);
        SnapshotRange range = new SnapshotRange(40, 1000, first, next);
        // Equality goes by field values: a new SnapshotPosition with the same three numbers counts
        // as equal.
        assertEquals(range, new SnapshotRange(40, 1000, new SnapshotPosition(1, 0, 100), next));
        assertEquals(range.hashCode(), new SnapshotRange(40, 1000, first, next).hashCode());
        assertNotEquals(range, new SnapshotRange(40, 1001, first, next));
        assertNotEquals(range, new SnapshotRange(40, 1000, first, first));
        assertEquals(range, roundTrip(range, SnapshotRange.CREATOR));
    }

    @Test
    public void snapshotRangeRefusesUnsetStartAndNullPositions() {
        SnapshotPosition p = new SnapshotPosition(1, 0, 100);
        // A start of -1 raises IllegalStateException, and either null position raises
        // NullPointerException.
        assertThrows(IllegalStateException.class, () -> new SnapshotRange(-1, 0, p, p));
        assertThrows(NullPointerException.class, () -> new SnapshotRange(0, 0, null, p));
        assertThrows(NullPointerException.class, () -> new SnapshotRange(0, 0, p, null));
    }
}
