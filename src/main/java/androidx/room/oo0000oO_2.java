package androidx.room;

/**
 * Runnable that calls one of two static methods on the live data object, chosen by the selector.
 * Only 0 picks the first target.
 */
public final class oo0000oO_2 implements Runnable {
    public final int oO00Ooo;
    public final RoomTrackingLiveData o00o0OO0;

    public oo0000oO_2(RoomTrackingLiveData roomTrackingLiveData, int i) {
        this.oO00Ooo = i;
        this.o00o0OO0 = roomTrackingLiveData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        i = this.oO00Ooo;
        RoomTrackingLiveData roomTrackingLiveData = this.o00o0OO0;
        switch (i) {
            case 0:
                RoomTrackingLiveData.ooOooo0o(roomTrackingLiveData);
                return;
            default:
                RoomTrackingLiveData.o00oo0o0(roomTrackingLiveData);
                return;
        }
    }
}
