/*
 * A generic one-argument function that takes a T and returns an R.
 */
package function;

public interface UnaryFunction<T, R> {
    R apply(T obj);
}
