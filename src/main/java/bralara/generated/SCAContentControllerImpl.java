package bralara.generated;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.api.control.ContentInstantiationException;
import org.ow2.frascati.tinfi.control.content.SCAExtendedContentController;
import org.tortatec.sca.RequestContext;
import org.tortatec.sca.ServiceReference;

/**
 * The SCA content controller. It makes the content instance from the content class at first need
 * and injects the stored property and reference values into it. The properties of the content
 * class are its public one-argument setters: setXxx is property xxx, of the parameter's type.
 */
public class SCAContentControllerImpl implements SCAExtendedContentController {

  private Class<?> contentClass;

  /** The setters of the content class by property name; empty with no class. */
  private Map<String, Method> setters = new LinkedHashMap<String, Method>();

  private Object content;

  private boolean started;

  private final Map<String, Object> propertyValues = new LinkedHashMap<String, Object>();

  private final Map<String, ServiceReference<?>> referenceValues = new LinkedHashMap<String, ServiceReference<?>>();

  private final LinkedList<RequestContext> requestContexts = new LinkedList<RequestContext>();

  /**
   * Sets the content class and drops the current instance.
   */
  public void setFcContentClass(final Class<?> c) throws IllegalLifeCycleException {
    checkFcStopped();
    this.useContentClass(c);
    this.content = null;
  }

  public Class<?> getFcContentClass() {
    return this.contentClass;
  }

  /**
   * Returns the instance, made at first need with the no-argument constructor of the content class.
   */
  public Object getFcContent() throws ContentInstantiationException {
    if (this.content == null) {
      if (this.contentClass == null) {
        throw new ContentInstantiationException("No content class");
      }
      final Object instance;
      try {
        instance = this.contentClass.getConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new ContentInstantiationException("Cannot instantiate " + this.contentClass.getName(), e);
      }
      this.setContent(instance);
    }
    return this.content;
  }

  /**
   * Makes o the instance and its class the content class.
   */
  public void setFcContent(final Object o) throws IllegalLifeCycleException {
    checkFcStopped();
    this.useContentClass(o.getClass());
    this.setContent(o);
  }

  public void releaseFcContent(final Object o, final boolean isEndMethod) {
    if (isEndMethod && o == this.content) {
      this.content = null;
    }
  }

  public void eagerInit() throws ContentInstantiationException {
    this.getFcContent();
  }

  public void start() {
    this.started = true;
  }

  public void stop() {
    this.started = false;
  }

  public boolean containsPropertyName(final String name) {
    return this.setters.containsKey(name);
  }

  public String[] getPropertyNames() {
    return this.setters.keySet().toArray(new String[0]);
  }

  public Class<?> getPropertyType(final String name) {
    final Method setter = this.setters.get(name);
    return setter == null ? null : setter.getParameterTypes()[0];
  }

  public void setPropertyValue(final String name, final Object value) {
    this.propertyValues.put(name, value);
    inject(name, value);
  }

  public void setReferenceValue(final String name, final ServiceReference<?> value) {
    this.referenceValues.put(name, value);
    inject(name, value.getService());
  }

  public void unsetReferenceValue(final String name) {
    this.referenceValues.remove(name);
    inject(name, null);
  }

  public void pushRequestContext(final RequestContext rc) {
    this.requestContexts.push(rc);
  }

  public void popRequestContext() {
    this.requestContexts.poll();
  }

  /**
   * Returns the last pushed request context, or null when there is none.
   */
  public RequestContext peekRequestContext() {
    return this.requestContexts.peek();
  }

  private void checkFcStopped() throws IllegalLifeCycleException {
    if (this.started) {
      throw new IllegalLifeCycleException("The content cannot be changed while the component is started");
    }
  }

  /**
   * Makes o the instance and injects every stored property and reference value into it.
   */
  private void setContent(final Object o) {
    this.content = o;
    for (Map.Entry<String, Object> property : this.propertyValues.entrySet()) {
      inject(property.getKey(), property.getValue());
    }
    for (Map.Entry<String, ServiceReference<?>> reference : this.referenceValues.entrySet()) {
      inject(reference.getKey(), reference.getValue().getService());
    }
  }

  /**
   * Calls the setter of the named property on the instance, when there are both.
   */
  private void inject(final String name, final Object value) {
    final Method setter = this.setters.get(name);
    if (this.content == null || setter == null) {
      return;
    }
    try {
      setter.invoke(this.content, value);
    } catch (ReflectiveOperationException e) {
      throw new TinfiRuntimeException(e);
    }
  }

  /**
   * Makes c the content class and finds its setters.
   */
  private void useContentClass(final Class<?> c) {
    this.contentClass = c;
    this.setters = new LinkedHashMap<String, Method>();
    if (c != null) {
      for (Method method : c.getMethods()) {
        final String name = method.getName();
        if (name.length() > 3 && name.startsWith("set") && method.getParameterCount() == 1) {
          this.setters.putIfAbsent(Character.toLowerCase(name.charAt(3)) + name.substring(4), method);
        }
      }
    }
  }
}
