/*
 * Holds an immutable ranked player: a rank and three texts. It also serves as the shared home of
 * equality, hashing and toString for any RankedPlayer, so a value and a row view with the same
 * fields compare and hash alike. Parcelling goes out through RankedPlayerParcelWriter and comes
 * back in through CREATOR, which reads the fields by number.
 */
package games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import helpers.ObjectHelper;
import safeparcel.SafeParcelableBase;

import java.util.Arrays;

/**
 * Immutable ranked player; also holds the equality, hash and text shared with row views.
 */
public final class RankedPlayerValue extends SafeParcelableBase implements RankedPlayer {
    /** Reads what RankedPlayerParcelWriter writes: rank as field 1, the texts as fields 2 to 4. */
    public static final Parcelable.Creator<RankedPlayerValue> CREATOR = new Parcelable.Creator<RankedPlayerValue>() {
        @Override
        public RankedPlayerValue createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // A parcel without field 1 yields rank -1. A missing text field stays null.
            int rank = -1;
            String primaryText = null;
            String secondaryText = null;
            String tertiaryText = null;
            // Reads fields until the object's end position; the order of fields does not matter.
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Casting to char keeps the header's low 16 bits, which carry the field number.
                switch ((char) header) {
                    case 1:
                        rank = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        primaryText = SafeParcelReader.d(parcel, header);
                        break;
                    case 3:
                        secondaryText = SafeParcelReader.d(parcel, header);
                        break;
                    case 4:
                        tertiaryText = SafeParcelReader.d(parcel, header);
                        break;
                    default:
                        // Unknown field numbers are skipped rather than rejected, so a parcel with
                        // extra fields still reads.
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Checks that reading stopped exactly at the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new RankedPlayerValue(rank, primaryText, secondaryText, tertiaryText);
        }

        @Override
        public RankedPlayerValue[] newArray(int size) {
            return new RankedPlayerValue[size];
        }
    };
    public final int rank;
    public final String primaryText;
    public final String secondaryText;
    public final String tertiaryText;

    /** Copies the fields out of any RankedPlayer, such as a row view. */
    public RankedPlayerValue(RankedPlayer p) {
        // Copies the current values, so the new object does not change when the source row does.
        this(p.getRank(), p.getPrimaryText(), p.getSecondaryText(), p.getTertiaryText());
    }

    private RankedPlayerValue(int rank, String primaryText, String secondaryText, String tertiaryText) {
        this.rank = rank;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    /** True when o is a RankedPlayer with the same rank and texts as p. */
    public static boolean areEqual(RankedPlayer p, Object o) {
        if (!(o instanceof RankedPlayer)) {
            return false;
        }
        RankedPlayer other = (RankedPlayer) o;
        // The identity check comes first. Otherwise && binds tighter than ||, so rank and all
        // three texts must match, with null texts equal only to null.
        return o == p || other.getRank() == p.getRank()
                && ObjectHelper.equal(other.getPrimaryText(), p.getPrimaryText())
                && ObjectHelper.equal(other.getSecondaryText(), p.getSecondaryText())
                && ObjectHelper.equal(other.getTertiaryText(), p.getTertiaryText());
    }

    public static int hashOf(RankedPlayer p) {
        // Hashes the same four fields that areEqual compares, so equal players hash equally. A
        // null text adds 0 to the hash.
        return Arrays.hashCode(new Object[]{p.getRank(), p.getPrimaryText(), p.getSecondaryText(), p.getTertiaryText()});
    }

    public static String describe(RankedPlayer p) {
        // For example, rank 3 with texts "a", null and "c" gives "RankedPlayerValue{Rank=3,
        // PrimaryText=a, SecondaryText=null, TertiaryText=c}".
        return new ObjectHelper.ToStringBuilder(p).add(p.getRank(), "Rank").add(p.getPrimaryText(), "PrimaryText")
                .add(p.getSecondaryText(), "SecondaryText").add(p.getTertiaryText(), "TertiaryText").toString();
    }

    @Override
    public Object freeze() {
        // All fields are final and the texts are Strings, so the object itself serves as its
        // frozen copy.
        return this;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public String getPrimaryText() {
        return primaryText;
    }

    @Override
    public String getSecondaryText() {
        return secondaryText;
    }

    @Override
    public String getTertiaryText() {
        return tertiaryText;
    }

    @Override
    public boolean equals(Object obj) {
        // Accepts any RankedPlayer, not only RankedPlayerValue, as an equal.
        return areEqual(this, obj);
    }

    @Override
    public int hashCode() {
        return hashOf(this);
    }

    @Override
    public String toString() {
        return describe(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RankedPlayerParcelWriter.write(this, parcel);
    }
}
