/*
 * Declares a four-argument function type based on Kotlin's Function marker.
 */
package app.function;

import kotlin.Function;

public interface Function4 extends Function {

   Object invoke(Object first, Object second, Object third, Object fourth);
}
