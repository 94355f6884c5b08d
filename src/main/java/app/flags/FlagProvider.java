/*
 * Contract for anything that exposes a set of Boolean flags through getFlags.
 */
package app.flags;

import java.util.Set;

public interface FlagProvider {

    Set<Boolean> getFlags();

}
