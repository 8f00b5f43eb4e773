/*
 * Exposes, as a property reference, the simple class name of a receiver object: get reads it
 * directly, while equality, hashing and printing follow the reference's owner, name and signature.
 * resolveReflected caches the reference itself as its reflected form, which equals and toString
 * use when dealing with other property references.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClassNameReference extends CallableRef implements ValueSupplier, ReflectedProperty {
    /**
     * Set false by the only constructor, so resolveReflected never takes its early return.
     */
    public final boolean isBound;

    public ClassNameReference(ClassNameSource source) {
        super(source, ClassNameExtensions.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", true);
        this.isBound = false;
    }

    @Override
    public final Object get() {
        // A receiver of type java.lang.String, for example, yields "String".
        return this.receiver.getClass().getSimpleName();
    }

    public final ReflectedProperty resolveReflected() {
        if (this.isBound) {
            return this;
        }
        ReflectedProperty reflected = this.reflected;
        if (reflected != null) {
            return reflected;
        }
        // Calling getClass on the factory throws NullPointerException if it is null, before the
        // cache is filled.
        ReflectionSupport.factory.getClass();
        this.reflected = this;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClassNameReference) {
            ClassNameReference other = (ClassNameReference) obj;
            return getOwner().equals(other.getOwner()) && this.name.equals(other.name) && this.signature.equals(other.signature) && Intrinsics.areEqual(this.receiver, other.receiver);
        } else if (obj instanceof ReflectedProperty) {
            // Lets the other property decide, comparing it against this reference's resolved form.
            return obj.equals(resolveReflected());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Leaves the receiver out, so references equal under equals still hash alike; computes
        // (owner * 31 + name) * 31 + signature.
        return this.signature.hashCode() + ((this.name.hashCode() + (getOwner().hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        ReflectedProperty resolved = resolveReflected();
        if (resolved != this) {
            return resolved.toString();
        }
        return StringBuilders.appendAll(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
    }
}
