/*
 * Builds Bundles from key-value pairs and hides API differences when reading a ParcelableValue or
 * checking storage. bundleOf walks the pairs in order, picks a put method from each value's
 * runtime type, and throws IllegalArgumentException for any type it cannot store. Size values go
 * through BundleSizeUtil. Reading a parcelable uses the typed lookup from API 34 and a plain cast
 * on older versions.
 */
package app.compat

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import model.ParcelableValue
import java.io.Serializable

public object BundleCompat {
    public fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
        // The pair count is only a capacity hint; a repeated key keeps the value of its later
        // pair.
        val bundle = Bundle(pairs.size)
        for ((key, value) in pairs) {
            // Branch order settles values that fit several types. A String matches CharSequence
            // before Serializable, and a Parcelable is caught before the Serializable branch
            // further down.
            when (value) {
                // A null value still creates the key, holding a null string.
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Short -> bundle.putShort(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Array<*> -> when {
                    // Arrays are sorted by component type, so Array<String> takes the String
                    // branch before CharSequence. Array<Int> falls through to Serializable because
                    // Integer is Serializable.
                    value.isArrayOf<Parcelable>() -> bundle.putParcelableArray(key, value as Array<out Parcelable>)
                    value.isArrayOf<String>() -> bundle.putStringArray(key, value as Array<out String>)
                    value.isArrayOf<CharSequence>() -> bundle.putCharSequenceArray(key, value as Array<out CharSequence>)
                    value.isArrayOf<Serializable>() -> bundle.putSerializable(key, value as Serializable)
                    else -> {
                        // An Array<Any> has component type Object, which fits none of the checks
                        // above, so it fails with "Illegal value array type java.lang.Object".
                        val valueType = value.javaClass.componentType?.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"",
                        )
                    }
                }
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                is IBinder -> bundle.putBinder(key, value)
                is Size -> BundleSizeUtil.putSize(bundle, key, value)
                is SizeF -> BundleSizeUtil.putSizeF(bundle, key, value)
                else -> {
                    // Any value outside the listed types, such as a plain Object, ends the whole
                    // build with this exception.
                    val valueType = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
        return bundle
    }

    public fun Bundle.getParcelableCompat(key: String): ParcelableValue? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            BundleParcelCompat.getParcelable(this, key, ParcelableValue::class.java)
        } else {
            // Before API 34, a missing key or a parcelable of another class gives null through the
            // safe cast.
            getParcelable<Parcelable>(key) as? ParcelableValue
        }

    public val Context.isStorageReady: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Below API 24 this check is skipped and storage is treated as ready.
            DeviceStorageCompat.isStorageReady(this)
        } else {
            true
        }
}
