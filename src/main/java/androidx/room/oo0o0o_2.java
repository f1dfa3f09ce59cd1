package androidx.room;

/**
 * Runnable that dispatches to one of five static methods on the statement, chosen by the
 * constructor selector. Values 0 to 3 have their own cases.
 */
public final class oo0o0o_2 implements Runnable {
    public final int oO00Ooo;
    public final QueryInterceptorStatement o00o0OO0;

    public oo0o0o_2(QueryInterceptorStatement queryInterceptorStatement, int i) {
        this.oO00Ooo = i;
        this.o00o0OO0 = queryInterceptorStatement;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        i = this.oO00Ooo;
        QueryInterceptorStatement queryInterceptorStatement = this.o00o0OO0;
        // Any selector outside 0 to 3 runs the default branch.
        switch (i) {
            case 0:
                QueryInterceptorStatement.OooOoo(queryInterceptorStatement);
                return;
            case 1:
                QueryInterceptorStatement.oOOo00O(queryInterceptorStatement);
                return;
            case 2:
                QueryInterceptorStatement.oo0o0o(queryInterceptorStatement);
                return;
            case 3:
                QueryInterceptorStatement.o0Oo0O(queryInterceptorStatement);
                return;
            default:
                QueryInterceptorStatement.ooOooo0o(queryInterceptorStatement);
                return;
        }
    }
}
