package reflection

import kotlin.jvm.internal.Reflection as a0_2
import kotlin.jvm.internal.ClassBasedDeclarationContainer as d_2
import kotlin.reflect.KClass

/**
 * Throws ClassCastException if this KClass is not a d_2.
 */
public fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    @Suppress("UNCHECKED_CAST")
    return (this as d_2).jClass as Class<T>
}

@Suppress("UNCHECKED_CAST")
public fun <T : Any> Class<T>.toKClass(): KClass<T> = a0_2.getOrCreateKotlinClass(this) as KClass<T>

/**
 * Obtains a boxed version of java [Class] instance for a given Kotlin [KClass] instance.
 * Returns the corresponding Java wrapper class for Java primitive types, and
 * returns the original Java class for other types.
 */
public fun <T : Any> KClass<T>.toJavaObjectType(): Class<T> {
    // For a primitive such as "int" the wrapper, here Integer, is picked by name; "void" gives
    // Void, and non-primitive classes pass through unchanged.
    val result = (this as d_2).jClass
    @Suppress("UNCHECKED_CAST")
    return if (!result.isPrimitive) result as Class<T>
    else when (result.name) {
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> result
    } as Class<T>
}
