package common.check;

/**
 * A condition that is tested when check() is called.
 */
public interface Check {
    boolean check();
}
