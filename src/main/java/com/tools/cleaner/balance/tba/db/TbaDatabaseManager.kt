/*
 * Declares a Room database with a single BalanceEntity table and hands out its DAO through one
 * shared instance. getInstance builds that instance on first use from the app context. The
 * database allows queries on the main thread and drops its data when the schema version changes
 * without a migration.
 */
package com.tools.cleaner.balance.tba.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import core.AppContext
import data.query.BalanceDao
import query.BalanceEntity

@Database(entities = [BalanceEntity::class], version = 1)
@TypeConverters(Converters::class)
abstract class TbaDatabaseManager : RoomDatabase() {

    companion object {

        @Volatile
        @JvmField var instance: TbaDatabaseManager? = null

        fun getInstance() = instance ?: run {
            // The second null check inside the lock means two threads that both pass the first
            // check still build only one database. @Volatile makes the stored reference visible to
            // other threads.
            synchronized(TbaDatabaseManager::class.java) {
                instance ?: Room.databaseBuilder(AppContext.get(), TbaDatabaseManager::class.java, databaseName)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build().also { instance = it }
            }
        }

        val DATABASE_NAME: String get() = databaseName

        private val databaseName by lazy {
            "balance_room_database.db"
        }
    }

    abstract fun tbaDao(): BalanceDao
}
