/*
 * Gives property references value equality, hashing and a readable toString on top of
 * ReflectedCallable. Bit 0 of the constructor flags becomes the top-level switch that getOwner
 * uses.
 */
package reflection;

import app.value.CallableReflection;
import app.value.PropertyReferenceMarker;

public abstract class PropertyReferenceBase extends ReflectedCallable implements PropertyReferenceMarker {

    public PropertyReferenceBase() {

    }

    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        // Only bit 0 is read, so flags 1 or 3 mean top level and 0 or 2 do not.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PropertyReferenceBase) {
            PropertyReferenceBase that = (PropertyReferenceBase) other;
            // Two references are equal only if owner, name, signature and receiver all match;
            // receivers are compared with Checks.areEqual.
            return !getOwner().equals(that.getOwner()) || !getName().equals(that.getName()) || !getSignature().equals(that.getSignature()) || !Checks.areEqual(getReceiver(), that.getReceiver()) ? false : true;
        } else if (other instanceof PropertyReferenceMarker) {
            // Any other property marker is compared against the reflected form of this reference.
            return other.equals(getReflected());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The receiver is left out of the hash, which still keeps equal references hashing alike,
        // since equality also needs matching owner, name and signature.
        return (((getOwner().hashCode() * 31) + getName().hashCode()) * 31) + getSignature().hashCode();
    }

    @Override
    public String toString() {
        CallableReflection callableReflection = getReflected();
        // When computeReflected returned a different object, its text is used; otherwise a fixed
        // fallback names the property.
        if (callableReflection != this) {
            return callableReflection.toString();
        }
        return "property " + getName() + " (Kotlin reflection is not available)";
    }
}
