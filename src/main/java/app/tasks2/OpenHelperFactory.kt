/*
 * Builds a SQLite open helper from a configuration. It first rejects a configuration with no
 * callback or with a null or empty name. It then rebuilds the configuration around the factory's
 * own context with both boolean flags set to true, and passes that configuration's fields to the
 * helper.
 */
package app.tasks2

import android.content.Context
import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.SupportOpenHelperFactory
import sqliteframework.SqliteOpenHelper

class OpenHelperFactory(val context: Context) : SupportOpenHelperFactory {
    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val name = configuration.name
        val callback = configuration.callback
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // The caller's context is dropped and the factory's own is used, so only the name and
        // callback carry over from the incoming configuration.
        val noBackupConfiguration = OpenHelperConfiguration(context, name, callback, true, true)
        return SqliteOpenHelper(
            noBackupConfiguration.context,
            noBackupConfiguration.name,
            noBackupConfiguration.callback,
            noBackupConfiguration.useNoBackupDirectory,
            noBackupConfiguration.allowDataLossOnRecovery)
    }
}
