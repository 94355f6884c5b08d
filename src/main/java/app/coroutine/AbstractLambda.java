/*
 * A suspendable lambda that records how many parameters it takes. It passes its completion
 * continuation up to the intercepting base class, which takes the coroutine context from that
 * continuation.
 */
package app.coroutine;

import app.continuation.Continuation;
import util.collections.FunctionBase;
import util.collections.Reflection;

public abstract class AbstractLambda extends InterceptedContinuation implements FunctionBase<Object> {
    private final int arity;

    public AbstractLambda(int arity) {
        this(arity, null);
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // Once a completion is attached, the base class's text is used; otherwise the reflection
        // factory renders the lambda.
        if (getCompletion() != null) {
            return super.toString();
        }
        String rendered = Reflection.factory.renderLambdaToString(this);
        return rendered;
    }

    public AbstractLambda(int arity, Continuation<Object> continuation) {
        super(continuation);
        this.arity = arity;
    }
}
