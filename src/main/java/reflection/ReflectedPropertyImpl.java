/*
 * A concrete ReflectedProperty that passes receiver, owner, name, signature and flags straight to
 * its superclass.
 */
package reflection;

public class ReflectedPropertyImpl extends ReflectedProperty {

    public ReflectedPropertyImpl(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

}
