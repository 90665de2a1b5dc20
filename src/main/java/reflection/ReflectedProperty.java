/*
 * A property reference that resolves its reflected form through Reflection.property0. invoke
 * returns getValue(), so it can stand wherever a ValueSupplier is expected.
 */
package reflection;

import app.value.CallableReflection;
import app.value.ValueSupplier;

public abstract class ReflectedProperty extends PropertyReferenceBase implements ValueSupplier {

    public ReflectedProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    protected CallableReflection computeReflected() {
        return Reflection.property0(this);
    }

    @Override
    public Object invoke() {
        return getValue();
    }

}
