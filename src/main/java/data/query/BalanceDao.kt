/*
 * Room access to balance_record: records are inserted, read in saved order with id breaking ties,
 * and deleted.
 */
package data.query

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import query.BalanceEntity

@Dao
interface BalanceDao {
    @Insert
    fun insert(record: BalanceEntity): Long

    @Query("SELECT * FROM balance_record ORDER BY savedAt, id")
    fun getAll(): List<BalanceEntity>

    @Delete
    fun delete(record: BalanceEntity)
}
