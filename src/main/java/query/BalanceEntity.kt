package query

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tools.cleaner.balance.tba.model.TypeTag

/**
 * A TBA record whose upload failed: its platform tag and the JSON that is posted again.
 */
@Entity(tableName = "balance_record")
data class BalanceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val platform: TypeTag,
    val json: String,
)
