package query

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A TBA record whose upload failed: its platform tag, the JSON that is posted again, and when it
 * was stored.
 */
@Entity(tableName = "balance_record")
data class BalanceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val platform: Int,
    val json: String,
    val savedAt: Date = Date(),
)
