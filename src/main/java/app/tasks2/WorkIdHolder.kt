/*
 * Wraps a single work spec id in a read-only holder.
 */
package app.tasks2

import app.support.WorkSpecId

class WorkIdHolder(
    val id: WorkSpecId
)
