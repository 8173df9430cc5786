/*
 * Combines a reusable compiled SQL statement, a cache of menu-item wrappers and an abstract
 * indexed-map interface in one base class. Each part relies on fields set by a different
 * constructor. With the DatabaseHolder constructor, acquireStatement hands the one lazily compiled
 * shared statement to a single holder at a time and compiles new ones for others, and release
 * frees the shared one. wrapMenuItem uses the context from the Context constructor. The companion
 * holds static set and map helpers.
 */
package app.db

import android.content.Context
import android.view.MenuItem
import app.collection.BackingMap
import app.collection.SimpleMap
import app.common.SqlStatement
import app.factory.InstanceFactory
import app.menu.ExtendedMenuItem
import app.room.DatabaseHolder
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractDatabaseCache {
    lateinit var database: DatabaseHolder

    lateinit var isUsed: AtomicBoolean

    lateinit var sqLiteStatement: Lazy<SqlStatement>

    var context: Context? = null

    var mRealDelegate: SimpleMap<ExtendedMenuItem, MenuItem?>? = null

    var instance: Any? = null

    /**
     * Leaves database, isUsed and sqLiteStatement unset, so the statement methods throw
     * UninitializedPropertyAccessException on such an instance. Any mode other than 3 leaves
     * instance null.
     */
    constructor(mode: Int) {
        // Only variant 3 starts with an initial value.
        if (mode == 3) {
            instance = InstanceFactory.create()
        }
    }

    constructor(context: Context?) {
        this.context = context
    }

    constructor(database: DatabaseHolder) {
        this.database = database
        isUsed = AtomicBoolean(false)
        sqLiteStatement = lazy { createStatement() }
    }

    fun acquireStatement(): SqlStatement {
        database.assertNotMainThread()
        // compareAndSet lets exactly one caller hold the shared statement until release. A caller
        // finding it taken gets a newly compiled statement, which release never marks free.
        return if (isUsed.compareAndSet(false, true)) {
            sqLiteStatement.value
        } else createStatement()
    }

    /**
     * Create a [String] that would be suitable to construct a [SqlStatement] to do the
     * query.
     *
     * @return The SQL text of the statement.
     */
    abstract fun createSql(): String

    fun createStatement(): SqlStatement {
        // createSql runs before the thread and transaction checks. Compiling goes through the open
        // helper's writable database, so each call yields a new statement.
        val query: String = createSql()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.getOpenHelper().writableDatabase.compileStatement(query)
    }

    /**
     * Marks the shared statement as free again when [statement] is that statement.
     */
    fun release(statement: SqlStatement) {
        // Reading value compiles the shared statement if it was never created. A non-shared
        // statement leaves the flag unchanged.
        if (statement === sqLiteStatement.value) {
            isUsed.set(false)
        }
    }

    abstract fun getDelegate(): BackingMap?

    fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item is ExtendedMenuItem) {
            val menu = item
            // The map is created on the first ExtendedMenuItem. Repeat calls with the same item
            // return the stored AdmobRewardedAd wrapper instead of building another.
            if (mRealDelegate == null) {
                mRealDelegate = SimpleMap()
            }
            var move: MenuItem? = mRealDelegate!!.getOrDefault(menu, null)
            if (move == null) {
                move = AdmobRewardedAd(context, menu)
                mRealDelegate!!.put(menu, move)
            }
            return move
        }
        return item
    }

    abstract fun update(index: Int, value: Any?): Any?

    abstract fun put(key: Any?, value: Any?)

    abstract fun removeAt(index: Int)

    abstract fun indexOf(element: Any?): Int

    abstract fun lastIndexOf(element: Any?): Int

    fun toArray(offset: Int, array: Array<Any?>): Array<Any?> {
        var arr: Array<Any?> = array
        val size: Int = size()
        if (arr.size < size) {
            // A too-short array is replaced by a new one of the same component type, exactly
            // size() long. Example: a length-2 array for size 3 gives a new length-3 array.
            arr = java.lang.reflect.Array.newInstance(arr.javaClass.componentType, size) as Array<Any?>
        }
        for (i in 0 until size) {
            // Element i comes from get(i, offset), so offset is passed unchanged to every read.
            arr[i] = this[i, offset]
        }
        if (arr.size > size) {
            // A larger array gets null right after the last element: size 3 into length 5 fills 0
            // to 2, nulls index 3 and leaves index 4 as it was.
            arr[size] = null
        }
        return arr
    }

    abstract operator fun get(index: Int, offset: Int): Any?

    abstract fun size(): Int

    abstract fun clear()

    companion object {
        /**
         * Returns `true` if the sets have equal contents.
         */
        @JvmStatic
        fun setsEqual(set: Set<Any?>, other: Any?): Boolean {
            if (other === set) {
                return true
            }
            if (other is Set<*>) {
                val s = other as Set<Any?>
                try {
                    // Equal sizes plus containsAll mean equal contents, e.g. {1,2} against {2,1}
                    // is true. If containsAll throws because a set rejects null or the element
                    // type, the sets count as unequal.
                    return set.size == s.size && set.containsAll(s)
                } catch (ignored: NullPointerException) {
                    return false
                } catch (ignored: ClassCastException) {
                    return false
                }
            }
            return false
        }

        /**
         * Removes every key of [entries] that is not in [values] and returns
         * whether the map changed.
         */
        @JvmStatic
        fun retainKeys(entries: MutableMap<Any?, Any?>, values: Collection<Any?>): Boolean {
            val size = entries.size
            // Removing through the key-set iterator removes the entry from the map. The result
            // compares sizes: keys {a,b,c} with values [a] drops b and c and returns true.
            val it = entries.keys.iterator()
            while (it.hasNext()) {
                if (!values.contains(it.next())) {
                    it.remove()
                }
            }
            return size != entries.size
        }
    }
}
