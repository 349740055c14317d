/*
 * Holds a nullable myidCode string and a nullable comparison value.
 */
package myid.model

data class MyIdResultModel(
    val myidCode:String?,
    val comparison:Double?
)
