/*
 * An empty generic abstract class that declares no members of its own.
 */
package app.rx;

public abstract class AbstractTypedHolder<T> {
}
