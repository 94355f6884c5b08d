/*
 * Static helpers for reading JVM system properties, bounds-checked numeric properties, requirement
 * checks, coroutine scopes, suppressed exceptions and Hilt component lookup. The numeric readers
 * go through getSystemProperty, so an absent or unreadable property yields the default.
 */
package app.sysprop;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.coroutines.CoroutineContext;
import kotlin.internal.PlatformImplementationsKt;
import kotlin.text.CharsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.ContextScope;

public class SystemProperties {

    /**
     * Returns null both when the property is absent and when a SecurityException blocks the read.
     */
    public static String getSystemProperty(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException unused) {
            return null;
        }
    }

    public static void checkRequirement(boolean check, String format,Object ...args) {
        if (!check) {
            // The message is formatted only on failure.
            String msg =  String.format(format,args);
            throw new IllegalStateException(msg);
        }
    }

    public static final CoroutineScope createScope(CoroutineContext coroutineContext) {
        // add a Job when the context has none
        if (coroutineContext.get(Job.Key) == null) {
            // Job(null) makes a new root Job with no parent.
            coroutineContext = coroutineContext.plus(JobKt.Job((Job) null));
        }
        return new ContextScope(coroutineContext);
    }

    public static final void suppressException(Throwable param,
                                               Throwable exception) {
        // Throwable.addSuppressed throws IllegalArgumentException when an exception suppresses
        // itself, hence the identity check.
        if (param != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(param, exception);
        }
    }

    /**
     * Follows GeneratedComponentManager.generatedComponent recursively until it reaches a
     * GeneratedComponent, then casts it to cls. Any other holder type ends in
     * IllegalStateException.
     */
    public static <T> T findComponent(Object holder, Class<T> cls) {
        Object holder2 = holder;
        if (holder2 instanceof GeneratedComponent) {
            return cls.cast(holder2);
        }
        if (holder2 instanceof GeneratedComponentManager) {
            return findComponent(((GeneratedComponentManager) holder2).generatedComponent(), cls);
        }
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", holder2.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
    }

    /**
     * Returns def when the property is unset. Otherwise the value must be a valid decimal long
     * within min..max inclusive, or IllegalStateException is thrown.
     */
    public static long parseLongProperty(String name, long def, long min, long max)
    {
        String systemProperty = getSystemProperty(name);
        if (systemProperty != null) {
            CharsKt.checkRadix(10);
            // decimal parse with overflow checks; stays null when the value is not a valid long
            Long l2 = null;
            int length = systemProperty.length();
            if (length != 0) {
                char firstChar = systemProperty.charAt(0);
                // Digits are accumulated as a negative number, so Long.MIN_VALUE, which has no
                // positive counterpart, can be reached; limit is the most negative value allowed
                // for the sign.
                long limit = -Long.MAX_VALUE;
                boolean negative = false;
                int index = 0;
                boolean valid = true;
                if (firstChar < '0') {
                    // A lone sign and any other leading character below '0' are invalid; leading
                    // characters above '9' are rejected by the digit check.
                    if (length == 1) {
                        valid = false;
                    } else if (firstChar == '-') {
                        limit = Long.MIN_VALUE;
                        negative = true;
                        index = 1;
                    } else if (firstChar == '+') {
                        index = 1;
                    } else {
                        valid = false;
                    }
                }
                if (valid) {
                    // Long.MIN_VALUE / 36
                    long limitForMaxRadix = -256204778801521550L;
                    long limitBeforeMul = limitForMaxRadix;
                    long result = 0L;
                    while (true) {
                        if (index >= length) {
                            // result holds the negated magnitude, so it is flipped back for
                            // positive input.
                            l2 = negative ? result : -result;
                            break;
                        }
                        // Character.digit returns -1 for non-digits, which leaves l2 null; other
                        // Unicode decimal digits are also accepted.
                        int digit = Character.digit((int) systemProperty.charAt(index), 10);
                        if (digit < 0) {
                            break;
                        }
                        // The cheap bound Long.MIN_VALUE / 36 is checked first; only past it is
                        // the exact limit / 10 computed. A result below that would overflow when
                        // multiplied by 10.
                        if (result < limitBeforeMul) {
                            if (limitBeforeMul != limitForMaxRadix) {
                                break;
                            }
                            limitBeforeMul = limit / 10;
                            if (result < limitBeforeMul) {
                                break;
                            }
                        }
                        result *= 10;
                        // Checked before subtracting. For "9223372036854775808", result
                        // -9223372036854775800 is below limit + 8 = -9223372036854775799, so
                        // parsing fails; with a leading '-', the limit is Long.MIN_VALUE and the
                        // value parses.
                        if (result < limit + digit) {
                            break;
                        }
                        result -= digit;
                        index++;
                    }
                }
            }
            // Reached for empty text, a lone sign, a non-digit or overflow.
            if (l2 == null) {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + systemProperty + '\'').toString());
            }
            long longValue = l2.longValue();
            // Both bounds are inclusive; for example 0 against 1..100 throws.
            if (!(min <= longValue && longValue <= max)) {
                throw new IllegalStateException(("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + longValue + '\'').toString());
            }
            return longValue;
        }
        return def;
    }

    /**
     * Mask bit 4 forces the minimum to 1 and bit 8 forces the maximum to Integer.MAX_VALUE; for
     * example mask 12 gives 1..Integer.MAX_VALUE. The range check runs on the long before the
     * cast.
     */
    public static int parseIntProperty(String name, int def, int min, int max, int mask, Object obj)
    {
        return (int)parseLongProperty(name,
                def,
                (mask & 4) != 0 ? (long) 1L : min,
                (mask & 8) != 0 ? (long) Integer.MAX_VALUE : max);
    }

    /**
     * Same mask bits as the int version, with Long.MAX_VALUE as the forced maximum.
     */
    public static long parseLongProperty(String name, long def, long min, long max, int mask, Object obj)
    {
        return parseLongProperty(
                name,
                def,
                (mask & 4) != 0 ? (long) 1L : min,
                (mask & 8) != 0 ? (long) Long.MAX_VALUE : max);
    }
}
