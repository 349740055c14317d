/*
 * Holds a title and three advice messages with matching Int icon fields, all defaulting to empty
 * or zero.
 */
package myid.model

data class MyIdLivenessAdviceModel(
    val title:String="",
    val msgAdviceFirst:String="",
    val msgAdviceSecond:String="",
    val msgAdviceThird:String="",
    val iconAdviceFirst: Int=0,
    val iconAdviceSecond: Int=0,
    val iconAdviceThird: Int=0,
)
