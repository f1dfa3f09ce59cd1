package androidx.room;

/**
 * Runnable that forwards to one of two static methods on the database object, with the selector
 * fixed at construction. Selector 0 picks the first target and every other value picks the second.
 */
public final class OooOoo_2 implements Runnable {
    public final int oO00Ooo;
    public final QueryInterceptorDatabase o00o0OO0;
    public final String ooooOO0O;

    public OooOoo_2(QueryInterceptorDatabase queryInterceptorDatabase, String str, int i) {
        this.oO00Ooo = i;
        this.o00o0OO0 = queryInterceptorDatabase;
        this.ooooOO0O = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        // Any selector other than 0 falls to the default branch, so the field has only two
        // meaningful states.
        i = this.oO00Ooo;
        String str = this.ooooOO0O;
        QueryInterceptorDatabase queryInterceptorDatabase = this.o00o0OO0;
        switch (i) {
            case 0:
                QueryInterceptorDatabase.ooOOoOoo(queryInterceptorDatabase, str);
                return;
            default:
                QueryInterceptorDatabase.o00oo0O0(queryInterceptorDatabase, str);
                return;
        }
    }
}
