/*
 * Holds one optional job identifier, which is null when absent.
 */
package model

data class JobResponse(
    val jobId: String? = null
)
