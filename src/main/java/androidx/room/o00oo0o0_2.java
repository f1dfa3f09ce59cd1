package androidx.room;

/**
 * Runnable that calls one of two static methods on the client, chosen by the selector given to the
 * constructor. Only 0 picks the first target.
 */
public final class o00oo0o0_2 implements Runnable {
    public final int oO00Ooo;
    public final MultiInstanceInvalidationClient o00o0OO0;

    public o00oo0o0_2(MultiInstanceInvalidationClient multiInstanceInvalidationClient, int i) {
        this.oO00Ooo = i;
        this.o00o0OO0 = multiInstanceInvalidationClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        i = this.oO00Ooo;
        MultiInstanceInvalidationClient multiInstanceInvalidationClient = this.o00o0OO0;
        // Every value other than 0 runs the default branch.
        switch (i) {
            case 0:
                MultiInstanceInvalidationClient.ooOooo0o(multiInstanceInvalidationClient);
                return;
            default:
                MultiInstanceInvalidationClient.o00oo0o0(multiInstanceInvalidationClient);
                return;
        }
    }
}
