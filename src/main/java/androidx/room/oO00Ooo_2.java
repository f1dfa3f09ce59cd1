package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Runnable that carries a query and its program and hands both to one of two static methods on the
 * database. Selector 0 picks the first method and any other value picks the second.
 */
public final class oO00Ooo_2 implements Runnable {
    public final int oO00Ooo;
    public final QueryInterceptorDatabase o00o0OO0;
    public final SupportSQLiteQuery ooooOO0O;
    public final QueryInterceptorProgram OooOoo;

    public oO00Ooo_2(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int i) {
        this.oO00Ooo = i;
        this.o00o0OO0 = queryInterceptorDatabase;
        this.ooooOO0O = supportSQLiteQuery;
        this.OooOoo = queryInterceptorProgram;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        i = this.oO00Ooo;
        QueryInterceptorDatabase queryInterceptorDatabase = this.o00o0OO0;
        QueryInterceptorProgram queryInterceptorProgram = this.OooOoo;
        SupportSQLiteQuery supportSQLiteQuery = this.ooooOO0O;
        // Only selector 0 reaches the first method, and all other values share the default branch.
        // The query and program are passed through as stored, so a null field reaches the target
        // unchanged.
        switch (i) {
            case 0:
                QueryInterceptorDatabase.oOOOo000(queryInterceptorDatabase, supportSQLiteQuery, queryInterceptorProgram);
                return;
            default:
                QueryInterceptorDatabase.ooOooo0o(queryInterceptorDatabase, supportSQLiteQuery, queryInterceptorProgram);
                return;
        }
    }
}
