// Stand-in for the SCA runtime's SCAExtendedContentController, written here from the calls this project makes.
package org.ow2.frascati.tinfi.control.content;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.ow2.frascati.tinfi.api.control.ContentInstantiationException;
import org.tortatec.sca.RequestContext;
import org.tortatec.sca.ServiceReference;

/**
 * The content of a primitive component: its class or instance, the property and reference values
 * injected into it, its request contexts and its started state.
 */
public interface SCAExtendedContentController {

  void setFcContentClass(Class<?> c) throws IllegalLifeCycleException, ContentInstantiationException;

  Class<?> getFcContentClass();

  Object getFcContent() throws ContentInstantiationException;

  void setFcContent(Object content) throws IllegalLifeCycleException, ContentInstantiationException;

  void releaseFcContent(Object content, boolean isEndMethod);

  void eagerInit() throws ContentInstantiationException;

  void start() throws ContentInstantiationException;

  void stop() throws ContentInstantiationException;

  boolean containsPropertyName(String name);

  String[] getPropertyNames();

  Class<?> getPropertyType(String name);

  void setPropertyValue(String name, Object value);

  void setReferenceValue(String name, ServiceReference<?> value);

  void unsetReferenceValue(String name);

  void pushRequestContext(RequestContext rc);

  void popRequestContext();

  RequestContext peekRequestContext();
}
