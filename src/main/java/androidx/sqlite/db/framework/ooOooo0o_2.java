package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.function.Function4;

/**
 * Cursor factory whose stored object has a type that depends on the selector. Selector 0 expects a
 * SupportSQLiteQuery and every other value expects a Function4.
 */
public final class ooOooo0o_2 implements SQLiteDatabase.CursorFactory {
    public final int ooOooo0o;
    public final Object o00oo0o0;

    public ooOooo0o_2(Object obj, int i) {
        this.ooOooo0o = i;
        this.o00oo0o0 = obj;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        int i;
        i = this.ooOooo0o;
        Object obj = this.o00oo0o0;
        // The casts are unchecked until they run. A selector paired with the wrong object type
        // throws ClassCastException when the cursor is created, not when the factory is built.
        switch (i) {
            case 0:
                return FrameworkSQLiteDatabase.ooOooo0o((SupportSQLiteQuery) obj, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
            default:
                return FrameworkSQLiteDatabase.oOOo00O((Function4) obj, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
