/*
 * Checks that JsonMaps.toHashMap turns JSON object text into a map whose values keep their JSON
 * types. Nested arrays become lists, nested objects become maps and JSON null stays null. Text
 * written by toJson parses back to an equal map, and text that is not JSON yields null rather than
 * an exception.
 */
package com.twitter.sdk.android.core.models

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonMapsTest {
    @Test
    fun disabledSourcesAndConfigTextBecomeMaps() {
        val disabled = JsonMaps.toHashMap("{\"tiktok\":true,\"instagram\":false}")
        assertEquals(true, disabled["tiktok"])
        assertEquals(false, disabled["instagram"])
        // A key that is absent from the text is absent from the map, rather than present and
        // mapped to false.
        assertEquals(false, disabled.containsKey("twitter"))

        val config = JsonMaps.toHashMap("{\"mediation\":\"max\",\"test_ids\":[\"a\",1],\"id\":{\"x\":null}}")
        assertEquals("max", config["mediation"])
        assertEquals(listOf("a", 1), config["test_ids"])
        assertEquals(mapOf("x" to null), config["id"])
        assertEquals(config, JsonMaps.toHashMap(JsonMaps.toJson(config)))

        assertNull(JsonMaps.toHashMap("not json"))
    }
}
