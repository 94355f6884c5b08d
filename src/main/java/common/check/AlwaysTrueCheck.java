/*
 * A Check whose check() returns true unconditionally, so it always passes.
 */
package common.check;

public class AlwaysTrueCheck implements Check {
    @Override
    public boolean check() {
        return true;
    }
}
