/*
 * Base for reflected callable references that hold a bound receiver plus owner class, name and
 * signature. getReflected lazily computes a CallableReflection through the subclass hook
 * computeReflected and caches it in a transient field, so it is rebuilt on first use after
 * deserialization. getOwner turns the stored Class into its package or class form according to
 * topLevel. NO_RECEIVER marks references with no bound receiver.
 */
package reflection;

import java.io.Serializable;

import app.value.CallableReflection;
import app.value.ReflectionClass;

public abstract class ReflectedCallable implements CallableReflection, Serializable {

    /**
     * A serializable singleton whose readResolve returns INSTANCE, so a deserialized reference
     * still compares identical to NO_RECEIVER.
     */
    public static final Object NO_RECEIVER = NoReceiver.INSTANCE;

    protected final Object receiver;
    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean topLevel;

    private transient CallableReflection reflected;

    public ReflectedCallable() {
        this(ReflectedCallable.NO_RECEIVER);
    }

    protected ReflectedCallable(Object receiver) {
        // This constructor leaves owner, name and signature null and topLevel false.
        this(receiver, null, null, null, false);
    }

    protected ReflectedCallable(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.topLevel = isTopLevel;
    }

    protected abstract CallableReflection computeReflected();

    public CallableReflection getReflected() {
        CallableReflection r = this.reflected;
        if (r == null) {
            r = computeReflected();
            this.reflected = r;
        }
        return r;
    }

    public Object getReceiver() {
        return receiver;
    }

    public String getName() {
        return name;
    }

    public ReflectionClass getOwner() {
        // A null owner yields null.
        if (owner == null) {
            return null;
        } else {
            // topLevel selects the package form over the class form.
            if (topLevel) {
                return Reflection.getOrCreateKotlinPackage(owner);
            } else {
                return Reflection.getOrCreateKotlinClass(owner);
            }
        }
    }

    public String getSignature() {
        return signature;
    }

    private static class NoReceiver implements Serializable {
        private static final NoReceiver INSTANCE = new NoReceiver();

        private NoReceiver() {
        }

        private Object readResolve() {
            return INSTANCE;
        }
    }
}
