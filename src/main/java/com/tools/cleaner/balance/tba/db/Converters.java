package com.tools.cleaner.balance.tba.db;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room converters: a time is stored as its milliseconds since the epoch.
 */
public final class Converters {

    @TypeConverter
    public static Long fromDate(Date date) {
        // Null stays null both ways, so a nullable column round-trips without a made-up time.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }
}
