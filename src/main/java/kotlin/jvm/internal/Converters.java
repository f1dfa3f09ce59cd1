package kotlin.jvm.internal;

import androidx.room.TypeConverter;

import com.tools.cleaner.balance.tba.model.TypeTag;

/**
 * Room converters: a record's platform tag is stored as its number.
 */
public final class Converters {

    @TypeConverter
    public static int fromTypeTag(TypeTag tag) {
        return tag.getTag();
    }

    @TypeConverter
    public static TypeTag toTypeTag(int tag) {
        switch (tag) {
            case 1: return TypeTag.TagOne.INSTANCE;
            case 2: return TypeTag.TagTwo.INSTANCE;
            case 3: return TypeTag.TagThree.INSTANCE;
            case 4: return TypeTag.TagFour.INSTANCE;
            case 5: return TypeTag.TagFive.INSTANCE;
            case 6: return TypeTag.TagSix.INSTANCE;
            case 7: return TypeTag.TagSeven.INSTANCE;
            default: return TypeTag.TagZero.INSTANCE;
        }
    }
}
