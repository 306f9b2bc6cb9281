/*
 * Exposes a ComponentContext as a Fractal component interface by forwarding every ComponentContext
 * call to a delegate held in the impl field. The delegate is stored and read through setFcItfImpl
 * and getFcItfImpl, and each business method reads that same field. Each business method first
 * checks that a delegate is present. With no delegate it throws a NullPointerException whose
 * message says the complementary interface is not bound. Otherwise it calls the method of the same
 * signature on the delegate and returns its result unchanged.
 */
package org.tortatec.sca;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * This class enables to include the implementation of the ComponentContext
 * inside a component.
 */
public class ComponentContextFcItf extends BasicComponentInterface implements ComponentContext
{
    /**
     * Implementation of the service interface.
     */
    private ComponentContext impl;

    /**
     * {@inheritDoc}
     *
     * Default constructor.
     */
    public ComponentContextFcItf() {
    }

    /**
     * {@inheritDoc}
     *
     * Creates the interface with its owner, name, type, role and implementation.
     */
    public ComponentContextFcItf(final Component owner, final String name,
            final Type type, final boolean isFcClientItf, final Object impl)
    {
        // All five arguments go to BasicComponentInterface, but the business methods below read
        // only the local impl field, which setFcItfImpl assigns.
        super(owner, name, type, isFcClientItf, impl);
    }

    /**
     * {@inheritDoc}
     */
    public Object getFcItfImpl() {
        // Returns the delegate typed as ComponentContext, or null whenever none has been stored.
        return this.impl;
    }

    /**
     * {@inheritDoc}
     */
    public void setFcItfImpl(final Object itfImpl) {
        // The cast throws ClassCastException for an object that does not implement
        // ComponentContext, and the previous delegate then stays in place. Null passes the cast,
        // and storing it makes every business method throw the "not bound" NullPointerException.
        this.impl = (ComponentContext) itfImpl;
    }

    /**
     * {@inheritDoc}
     */
        public org.tortatec.sca.RequestContext getRequestContext() {
     // Every business method repeats this guard before delegating, so an unbound interface fails
     // with an explicit message instead of a bare dereference error.
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        // Results and exceptions from the delegate reach the caller untouched, with no wrapping or
        // translation.
        return this.impl.getRequestContext();
    }

    /**
     * {@inheritDoc}
     */
        public <B> java.util.Collection<B> getServices(java.lang.Class<B> businessInterface, java.lang.String referenceName) throws java.lang.IllegalArgumentException {
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        return this.impl.getServices(businessInterface, referenceName);
    }

    /**
     * {@inheritDoc}
     */
        public <B> org.tortatec.sca.ServiceReference<B> createSelfReference(java.lang.Class<B> businessInterface, java.lang.String serviceName) throws java.lang.IllegalArgumentException {
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        // Each of the two createSelfReference overloads forwards to the delegate overload with the
        // same parameters, so the one-argument form never supplies a default service name here.
        return this.impl.createSelfReference(businessInterface, serviceName);
    }

    /**
     * {@inheritDoc}
     */
        public <B> java.util.Collection<org.tortatec.sca.ServiceReference<B>> getServiceReferences(java.lang.Class<B> businessInterface, java.lang.String referenceName) throws java.lang.IllegalArgumentException {
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        return this.impl.getServiceReferences(businessInterface, referenceName);
    }

    /**
     * {@inheritDoc}
     */
        public <B> B getService(java.lang.Class<B> businessInterface, java.lang.String referenceName) throws java.lang.IllegalArgumentException {
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        return this.impl.getService(businessInterface, referenceName);
    }

    /**
     * {@inheritDoc}
     */
        public <B> org.tortatec.sca.ServiceReference<B> createSelfReference(java.lang.Class<B> businessInterface) throws java.lang.IllegalArgumentException {
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        return this.impl.createSelfReference(businessInterface);
    }

    /**
     * {@inheritDoc}
     */
        public <B> org.tortatec.sca.ServiceReference<B> getServiceReference(java.lang.Class<B> businessInterface, java.lang.String referenceName) throws java.lang.IllegalArgumentException {
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        return this.impl.getServiceReference(businessInterface, referenceName);
    }

    /**
     * {@inheritDoc}
     */
        public <B> org.tortatec.sca.ServiceReference<B> cast(B target) throws java.lang.IllegalArgumentException {
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        // The target is handed over as is, and the delegate decides whether it can be turned into
        // a ServiceReference.
        return this.impl.cast(target);
    }

    /**
     * {@inheritDoc}
     */
        public <B> B getProperty(java.lang.Class<B> type, java.lang.String propertyName) throws java.lang.IllegalArgumentException {
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        return this.impl.getProperty(type, propertyName);
    }

    /**
     * {@inheritDoc}
     */
        public java.lang.String getURI() {
     if (this.impl == null) {
       throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
     }
     
        // Same guard-then-forward pattern, here with no arguments.
        return this.impl.getURI();
    }

}
