package androidx.room;

/**
 * Runnable that dispatches to one of six static methods on the database, chosen by a selector
 * fixed at construction. Values 0 to 4 each pick their own target.
 */
public final class oOOo00O_2 implements Runnable {
    public final int oO00Ooo;
    public final QueryInterceptorDatabase o00o0OO0;

    public oOOo00O_2(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.oO00Ooo = i;
        this.o00o0OO0 = queryInterceptorDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        i = this.oO00Ooo;
        QueryInterceptorDatabase queryInterceptorDatabase = this.o00o0OO0;
        // Any selector other than 0 to 4, including negative ones, runs the default branch.
        switch (i) {
            case 0:
                QueryInterceptorDatabase.oO000oo0(queryInterceptorDatabase);
                return;
            case 1:
                QueryInterceptorDatabase.oO00OOOo(queryInterceptorDatabase);
                return;
            case 2:
                QueryInterceptorDatabase.o0oOOoOo(queryInterceptorDatabase);
                return;
            case 3:
                QueryInterceptorDatabase.OooOoo(queryInterceptorDatabase);
                return;
            case 4:
                QueryInterceptorDatabase.o00Ooo00(queryInterceptorDatabase);
                return;
            default:
                QueryInterceptorDatabase.oOOo00O(queryInterceptorDatabase);
                return;
        }
    }
}
