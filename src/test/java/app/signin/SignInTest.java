/*
 * Round-trips the sign-in response types through a real Parcel and checks each field, including
 * nested values written as null. It also checks getStatus: a NameListResponse with a label
 * succeeds and one with none fails, while a SignInResponse succeeds with status code 0 and fails
 * with 4. The last test writes a parcel by hand with ParcelWriter, adding field ids that
 * TokenResponse's reader does not know, and checks that field 1 still reads as code.
 */
package app.signin;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import connection.ConnectionDetails;
import internal.ConnectionInfo;
import internal.TokenData;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import writer.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Rewinds to 0 between write and read, since reading starts at the parcel's current position.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void connectionResponseRoundTrips() {
        ConnectionResponse r = roundTrip(new ConnectionResponse(4,
                new ConnectionDetails(7, "no network"), new ConnectionInfo(true, false)), ConnectionResponse.CREATOR);
        assertEquals(4, r.code);
        assertEquals(7, r.connection.statusCode);
        assertEquals("no network", r.connection.message);
        assertTrue(r.info.saveDefaultAccount);
        assertFalse(r.info.fromCrossClientAuth);
        // Nested parcelables written as null come back null, not as empty objects.
        r = roundTrip(new ConnectionResponse(1, null, null), ConnectionResponse.CREATOR);
        assertEquals(1, r.code);
        assertNull(r.connection);
        assertNull(r.info);
    }

    @Test
    public void nameListResponseSucceedsExactlyWithALabel() {
        NameListResponse r = roundTrip(new NameListResponse("token",
                new ArrayList<>(Arrays.asList("email", "profile"))), NameListResponse.CREATOR);
        assertEquals(Arrays.asList("email", "profile"), r.names);
        assertEquals("token", r.label);
        assertTrue(r.getStatus().isSuccess());
        // With both label and names null the response reads back null fields, and getStatus
        // reports failure.
        r = roundTrip(new NameListResponse(null, null), NameListResponse.CREATOR);
        assertNull(r.names);
        assertNull(r.label);
        assertFalse(r.getStatus().isSuccess());
    }

    @Test
    public void signInResponseSucceedsExactlyWithCodeZero() {
        SignInResponse r = roundTrip(new SignInResponse(2, 0, new Intent("resolve")), SignInResponse.CREATOR);
        assertEquals(2, r.version);
        assertEquals("resolve", r.data.getAction());
        assertTrue(r.getStatus().isSuccess());
        r = roundTrip(new SignInResponse(2, 4, null), SignInResponse.CREATOR);
        assertEquals(4, r.statusCode);
        assertNull(r.data);
        assertFalse(r.getStatus().isSuccess());
    }

    @Test
    public void tokenResponseRoundTrips() {
        // The nested TokenData round-trips with its account name and session id; a null token
        // stays null.
        TokenResponse r = roundTrip(new TokenResponse(3, new TokenData("a@b.c", 9)), TokenResponse.CREATOR);
        assertEquals(3, r.code);
        assertEquals("a@b.c", r.token.accountName);
        assertEquals(9, r.token.sessionId);
        assertNull(roundTrip(new TokenResponse(3, null), TokenResponse.CREATOR).token);
    }

    @Test
    public void unknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // beginHeader returns the header's start position, which endHeader takes back to close the
        // header.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        // Fields 40 and 41 come before and after the known field 1, so the reader must pass over
        // unknown ids on both sides to still read code as 5.
        ParcelWriter.writeString(parcel, 40, "from a newer writer");
        ParcelWriter.writeInt(parcel, 1, 5);
        ParcelWriter.writeLong(parcel, 41, 8L);
        ParcelWriter.endHeader(parcel, start);
        parcel.setDataPosition(0);
        assertEquals(5, TokenResponse.CREATOR.createFromParcel(parcel).code);
    }
}
