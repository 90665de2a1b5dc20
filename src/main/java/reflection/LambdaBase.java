/*
 * Stores the arity passed at construction. toString renders through
 * Reflection.renderLambdaToString and passes the result to Checks.checkNotNullExpressionValue
 * before returning it.
 */
package reflection;

import java.io.Serializable;

public abstract class LambdaBase<R> implements LambdaMarker<R>, Serializable {
    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public String toString() {
        String rendered = Reflection.renderLambdaToString(this);
        Checks.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
