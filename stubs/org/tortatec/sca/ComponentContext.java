// Stand-in for the SCA API's ComponentContext, written here from the calls this project makes.
package org.tortatec.sca;

import java.util.Collection;

/**
 * What a component knows of itself: its URI, properties, references, references to its own
 * interfaces and the current request context.
 */
public interface ComponentContext {

  String getURI();

  <B> B getProperty(Class<B> type, String propertyName) throws IllegalArgumentException;

  <B> B getService(Class<B> businessInterface, String referenceName) throws IllegalArgumentException;

  <B> ServiceReference<B> getServiceReference(Class<B> businessInterface, String referenceName)
    throws IllegalArgumentException;

  <B> Collection<B> getServices(Class<B> businessInterface, String referenceName) throws IllegalArgumentException;

  <B> Collection<ServiceReference<B>> getServiceReferences(Class<B> businessInterface, String referenceName)
    throws IllegalArgumentException;

  <B> ServiceReference<B> createSelfReference(Class<B> businessInterface) throws IllegalArgumentException;

  <B> ServiceReference<B> createSelfReference(Class<B> businessInterface, String serviceName)
    throws IllegalArgumentException;

  <B> ServiceReference<B> cast(B target) throws IllegalArgumentException;

  RequestContext getRequestContext();
}
