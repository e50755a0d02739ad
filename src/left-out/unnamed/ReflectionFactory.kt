/*
 * Turns the JVM reference objects behind function references, property references, classes and
 * packages into their kotlin.reflect interfaces. The function and property methods return their
 * argument unchanged, since each reference type already implements the interface it is returned
 * as. Only kotlinClass and kotlinPackage build new objects, wrapping the Class in a ClassReference
 * or PackageReference. Every method is open, so a subclass can override any mapping.
 */
package unnamed

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PackageReference
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2

open class ReflectionFactory {
    open fun function(f: FunctionReference): KFunction<*> {
        return f
    }

    open fun kotlinClass(c: Class<*>): KClass<*> {
        return ClassReference(c)
    }

    open fun kotlinPackage(c: Class<*>, name: String): KDeclarationContainer {
        return PackageReference(c, name)
    }

    open fun mutableProperty0(p: MutablePropertyReference0): KMutableProperty0<*> {
        return p
    }

    open fun mutableProperty1(p: MutablePropertyReference1): KMutableProperty1<*, *> {
        return p
    }

    open fun mutableProperty2(p: MutablePropertyReference2): KMutableProperty2<*, *, *> {
        return p
    }

    open fun property0(p: PropertyReference0): KProperty0<*> {
        return p
    }

    open fun property1(p: PropertyReference1): KProperty1<*, *> {
        return p
    }

    open fun property2(p: PropertyReference2): KProperty2<*, *, *> {
        return p
    }

    // Names the function interface, without the "kotlin.jvm.functions." prefix
    open fun getFunctionInterfaceName(function: FunctionBase<*>): String {
        // Takes the first generic interface that the function's class declares; a class that
        // declares no interface makes this index throw.
        val name = function.javaClass.genericInterfaces[0].toString()
        // The prefix is 21 characters long, so "kotlin.jvm.functions.Function1<java.lang.Integer,
        // java.lang.String>" becomes "Function1<java.lang.Integer, java.lang.String>". Any other
        // name is returned whole.
        return if (name.startsWith("kotlin.jvm.functions.")) name.substring(21) else name
    }

    /**
     * A Lambda is a FunctionBase, so its name is found the same way as for any other function.
     */
    open fun getLambdaInterfaceName(lambda: Lambda<*>): String {
        return getFunctionInterfaceName(lambda)
    }
}
