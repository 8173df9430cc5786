/*
 * Collects HTTP header pairs in one flat list, with each name at an even index and its value right
 * after it, and turns them into Headers. add validates the name and value first, addLine splits a
 * raw header line, and both store through append, which trims the value. get scans backwards for
 * the last match, and removeAll deletes matching pairs in place.
 */
package net.jalvovia.headers

import app.downloads.ui.HeaderValidator

class HeadersBuilder() {
        val namesAndValues = ArrayList<String>(20)

        fun add(name: String, value: String) {
            HeaderValidator.validateName(name)
            HeaderValidator.validateValue(value, name)
            append(name, value)
        }

        fun addLine(line: String) {
            // The search starts at index 1 so a leading colon stays part of the name. For example,
            // ":authority:x" gives the name ":authority" and the value "x". The line must be
            // non-empty, because line[0] is read below.
            val index = line.indexOf(':', 1)
            if (index != -1) {
                append(line.substring(0, index), line.substring(index + 1))
            } else if (line[0] == ':') {
                append("", line.substring(1)) // Empty header name.
            } else {
                append("", line) // No header name.
            }
        }

        fun append(name: String, value: String) {
            namesAndValues.add(name)
            namesAndValues.add(value.trim())
        }

        /**
         * The builder's list is copied into an array here.
         */
        fun build(): Headers = Headers(namesAndValues.toTypedArray())

        // Returns the value of the last header with this name, ignoring case.
        operator fun get(name: String): String? {
            // The loop starts at size - 2, the last name, and steps back two at a time, so a later
            // duplicate wins.
            for (i in namesAndValues.size - 2 downTo 0 step 2) {
                if (name.equals(namesAndValues[i], ignoreCase = true)) {
                    return namesAndValues[i + 1]
                }
            }
            return null
        }

        fun removeAll(name: String) {
                var i = 0
                while (i < namesAndValues.size) {
                    if (name.equals(namesAndValues[i], ignoreCase = true)) {
                        namesAndValues.removeAt(i) // name
                        namesAndValues.removeAt(i) // value
                        // Removing a pair shifts the next pair into slot i. Stepping back 2 and
                        // then forward 2 re-checks that same slot.
                        i -= 2
                    }
                    i += 2
                }
            }
    }
