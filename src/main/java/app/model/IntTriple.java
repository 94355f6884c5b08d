/*
 * Plain holder of three mutable public ints, read and written directly.
 */
package app.model;

public class IntTriple {

    public int first;
    public int second;
    public int third;
}
