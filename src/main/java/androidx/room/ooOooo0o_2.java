package androidx.room;

/**
 * Runnable that calls one of two static methods on the closer, chosen by the selector. Only 0
 * selects the first.
 */
public final class ooOooo0o_2 implements Runnable {
    public final int oO00Ooo;
    public final AutoCloser o00o0OO0;

    public ooOooo0o_2(AutoCloser autoCloser, int i) {
        this.oO00Ooo = i;
        this.o00o0OO0 = autoCloser;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        i = this.oO00Ooo;
        AutoCloser autoCloser = this.o00o0OO0;
        switch (i) {
            case 0:
                AutoCloser.ooOooo0o(autoCloser);
                return;
            default:
                AutoCloser.o00oo0o0(autoCloser);
                return;
        }
    }
}
