/*
 * Holds shared no-op and pass-through callbacks for the tc interfaces. identityFunction returns
 * its argument unchanged. emptyAction and emptyConsumer do nothing. errorConsumer wraps a received
 * Throwable in sc.b_2 and hands it to cd.a_2.b. Each is a single static instance that callers
 * reuse.
 */
package app.rx.functions;

public final class Functions {

    /**
     * Reused for every identity mapping, since it holds no state.
     */
    public static final tc.c_2<Object, Object> identityFunction = new IdentityFunction();

    public static final class IdentityFunction implements tc.c_2<Object, Object> {
        @Override
        public Object apply(Object o) {
            return o;
        }

        @Override
        public String toString() {
            return "IdentityFunction";
        }
    }

    public static final class EmptyAction implements tc.a_2 {
        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final tc.a_2 emptyAction = new EmptyAction();


    public static final class EmptyConsumer implements tc.b_2<Object> {
        @Override
        public void a(Object v) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }

    /**
     * Ignores every value it is given.
     */
    public static final tc.b_2<Object> emptyConsumer = new EmptyConsumer();

    public static final tc.b_2<Throwable> errorConsumer = new ErrorConsumer();

    public static final class ErrorConsumer implements tc.b_2 {

        @Override
        public void a(Object o) {
            // The raw tc.b_2 type accepts any Object, so a non-Throwable argument fails here with
            // ClassCastException.
            Throwable throwable = (Throwable) o;
            cd.a_2.b(new sc.b_2(throwable));
        }
    }
}
