/*
 * Declares a three-argument function type based on Kotlin's Function marker.
 */
package app.function;

import kotlin.Function;

public interface Function3 extends Function {

   Object invoke(Object first, Object second, Object third);
}
