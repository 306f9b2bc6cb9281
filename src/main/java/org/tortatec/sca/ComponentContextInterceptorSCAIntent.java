/*
 * Wraps calls on a ComponentContext with the intent handlers configured for each of its ten
 * methods. A static table holds the Method object for every ComponentContext operation, and
 * initFcController or clone registers handler lists keyed by those Method objects. On each call,
 * the method looks up its own handler list. With an empty list it calls the implementation
 * directly. Otherwise it builds an IntentJoinPointImpl that carries the handlers, owning
 * component, interface, target and argument array, and returns whatever proceed yields. Exceptions
 * are normalised so callers only ever see unchecked exceptions.
 */
package org.tortatec.sca;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.IntentJoinPointImpl;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.api.IntentHandler;

public class ComponentContextInterceptorSCAIntent extends TinfiComponentInterceptor<ComponentContext>
                                  implements ComponentContext,
                                             Interceptor
{
  /**
   * The position in this array is what links each business method to its handler list. Index 0 is
   * getServiceReference, 1 is getServiceReferences, 2 is createSelfReference(Class,String), 3 is
   * createSelfReference(Class), 4 is getRequestContext, 5 is getProperty, 6 is cast, 7 is
   * getService, 8 is getServices and 9 is getURI. Reordering entries without changing the indexes
   * used below would apply one method's intents to another.
   */
  private static Method[] METHODS;

  static { 
    try {
      METHODS = new Method[] {
        ComponentContext.class.getMethod("getServiceReference", java.lang.Class.class, java.lang.String.class),
        ComponentContext.class.getMethod("getServiceReferences", java.lang.Class.class, java.lang.String.class),
        ComponentContext.class.getMethod("createSelfReference", java.lang.Class.class, java.lang.String.class),
        ComponentContext.class.getMethod("createSelfReference", java.lang.Class.class),  
        ComponentContext.class.getMethod("getRequestContext"),  
        ComponentContext.class.getMethod("getProperty", java.lang.Class.class, java.lang.String.class),  
        ComponentContext.class.getMethod("cast", java.lang.Object.class),  
        ComponentContext.class.getMethod("getService", java.lang.Class.class, java.lang.String.class),  
        ComponentContext.class.getMethod("getServices", java.lang.Class.class, java.lang.String.class),  
        ComponentContext.class.getMethod("getURI")      
      };
    } catch (NoSuchMethodException e) {
      // A static initializer may only throw unchecked exceptions, so TinfiRuntimeException is
      // unchecked here. The JVM wraps it in ExceptionInInitializerError, and the class cannot then
      // be initialised.
      throw new TinfiRuntimeException(e);
    }
  }


  /**
   *  Default constructor.
   */
  public ComponentContextInterceptorSCAIntent() {
  }

  /**
   *  Creates a clone interceptor for the interface.
   * 
   * @param obj the delegate of the clone
   */
  private ComponentContextInterceptorSCAIntent(Object obj) {
    // Only clone uses this constructor. The new interceptor forwards to the same delegate object
    // as the original rather than to a copy of it.
    super.setFcItfDelegate(obj);
  }

  /* (non-Javadoc)
   * @see org.ow2.frascati.tinfi.TinfiComponentInterceptor#initFcController(org.objectweb.fractal.julia.InitializationContext)
   */
  @Override
  public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
    // Superclass initialisation runs first. After that, handler lists are registered for all ten
    // Method objects, which every business method requires before its first call.
    super.initFcController(ic);
    super.initIntentHandlersMap(METHODS);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  @Override
  public Object clone() {
    // The clone is built around this interceptor's current delegate.
    ComponentContextInterceptorSCAIntent clone = new ComponentContextInterceptorSCAIntent(super.getFcItfDelegate());
    // initialize the clone from this interceptor
    super.initFcClone(clone);
    // link the intent handlers with the clone server interface
    clone.initIntentHandlersMap(METHODS);

    // The handler map is set up on the clone only after initFcClone has copied this interceptor's
    // state, so the handlers are linked to the clone rather than to this instance.
    return clone;
  }

//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#cast(B)
   */
    public <B> org.tortatec.sca.ServiceReference<B> cast(B target) throws java.lang.IllegalArgumentException {
  // The handler list for cast is fetched by its Method key. Handlers must have been registered for
  // METHODS[6], or size() below fails, and that failure is rethrown as a RuntimeException.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[6]);
        org.tortatec.sca.ServiceReference<B> ret= null;
        try {
            // With no intents configured, the join point is skipped entirely and the
            // implementation is called directly.
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.cast(target);
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    // A fresh join point is created per call, so concurrent invocations do not share argument
    // arrays or handler progress.
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    // The argument array must follow the parameter order of the Method passed alongside it,
    // because handlers see the call only through these two values.
    ijp.init(handlers, comp, itf, this.impl, METHODS[6], new Object[] { target });
    // and process the first intent handler in the list
    ret = (org.tortatec.sca.ServiceReference<B>) ijp.proceed();
            }
        } catch (Throwable t) {
          // IllegalArgumentException is the only declared exception and is rethrown unchanged.
          if (t instanceof java.lang.IllegalArgumentException) {
            throw (java.lang.IllegalArgumentException)t;
          } else if (t instanceof java.lang.RuntimeException) {
            // Any other unchecked exception, including one thrown by a handler, propagates as it
            // is.
            throw (java.lang.RuntimeException)t;
          } else {
            // Checked exceptions and Errors, which are not RuntimeExceptions, arrive here and are
            // wrapped so the method signature stays unchanged.
            throw new TinfiRuntimeException(t);
          }
        }

        // Holds whatever the implementation or the join point returned, which may be null.
        return ret;
      }
//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#createSelfReference(java.lang.Class<B>, java.lang.String)
   */
    public <B> org.tortatec.sca.ServiceReference<B> createSelfReference(java.lang.Class<B> businessInterface, java.lang.String serviceName) throws java.lang.IllegalArgumentException {
  // Index 2 selects the two-argument createSelfReference, distinct from index 3 used by the
  // one-argument overload.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[2]);
        org.tortatec.sca.ServiceReference<B> ret= null;
        try {
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.createSelfReference(businessInterface, serviceName);
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    // The business interface and service name are passed in declaration order.
    ijp.init(handlers, comp, itf, this.impl, METHODS[2], new Object[] { businessInterface, serviceName });
    // and process the first intent handler in the list
    ret = (org.tortatec.sca.ServiceReference<B>) ijp.proceed();
            }
        } catch (Throwable t) {
          if (t instanceof java.lang.IllegalArgumentException) {
            throw (java.lang.IllegalArgumentException)t;
          } else if (t instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException)t;
          } else {
            throw new TinfiRuntimeException(t);
          }
        }

        return ret;
      }
//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#createSelfReference(java.lang.Class<B>)
   */
    public <B> org.tortatec.sca.ServiceReference<B> createSelfReference(java.lang.Class<B> businessInterface) throws java.lang.IllegalArgumentException {
  // Index 3 is the one-argument createSelfReference overload.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[3]);
        org.tortatec.sca.ServiceReference<B> ret= null;
        try {
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.createSelfReference(businessInterface);
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    // The argument array has a single element to match this overload's one parameter.
    ijp.init(handlers, comp, itf, this.impl, METHODS[3], new Object[] { businessInterface });
    // and process the first intent handler in the list
    ret = (org.tortatec.sca.ServiceReference<B>) ijp.proceed();
            }
        } catch (Throwable t) {
          if (t instanceof java.lang.IllegalArgumentException) {
            throw (java.lang.IllegalArgumentException)t;
          } else if (t instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException)t;
          } else {
            throw new TinfiRuntimeException(t);
          }
        }

        return ret;
      }
//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#getURI()
   */
    public java.lang.String getURI() {
  // getURI declares no checked or specific exception, so the catch below has only the unchecked
  // and wrapping branches.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[9]);
        java.lang.String ret= null;
        try {
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.getURI();
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    // An empty argument array matches the zero-parameter Method at index 9.
    ijp.init(handlers, comp, itf, this.impl, METHODS[9], new Object[] {  });
    // and process the first intent handler in the list
    ret = (java.lang.String) ijp.proceed();
            }
        } catch (Throwable t) {
          if (t instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException)t;
          } else {
            throw new TinfiRuntimeException(t);
          }
        }

        return ret;
      }
//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#getProperty(java.lang.Class<B>, java.lang.String)
   */
    public <B> B getProperty(java.lang.Class<B> type, java.lang.String propertyName) throws java.lang.IllegalArgumentException {
  // Index 5 is getProperty.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[5]);
        B ret= null;
        try {
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.getProperty(type, propertyName);
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    // The requested type and property name go to handlers in that order.
    ijp.init(handlers, comp, itf, this.impl, METHODS[5], new Object[] { type, propertyName });
    // and process the first intent handler in the list
    ret = (B) ijp.proceed();
            }
        } catch (Throwable t) {
          if (t instanceof java.lang.IllegalArgumentException) {
            throw (java.lang.IllegalArgumentException)t;
          } else if (t instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException)t;
          } else {
            throw new TinfiRuntimeException(t);
          }
        }

        return ret;
      }
//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#getServiceReferences(java.lang.Class, java.lang.String)
   */
    public <B> java.util.Collection<org.tortatec.sca.ServiceReference<B>> getServiceReferences(java.lang.Class<B> businessInterface, java.lang.String referenceName) throws java.lang.IllegalArgumentException {
  // Index 1 is the plural getServiceReferences, not index 0.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[1]);
        java.util.Collection<org.tortatec.sca.ServiceReference<B>> ret= null;
        try {
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.getServiceReferences(businessInterface, referenceName);
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    ijp.init(handlers, comp, itf, this.impl, METHODS[1], new Object[] { businessInterface, referenceName });
    // and process the first intent handler in the list
    ret = (java.util.Collection<org.tortatec.sca.ServiceReference<B>>) ijp.proceed();
            }
        } catch (Throwable t) {
          if (t instanceof java.lang.IllegalArgumentException) {
            throw (java.lang.IllegalArgumentException)t;
          } else if (t instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException)t;
          } else {
            throw new TinfiRuntimeException(t);
          }
        }

        return ret;
      }
//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#getServices(java.lang.Class, java.lang.String)
   */
    public <B> java.util.Collection<B> getServices(java.lang.Class<B> businessInterface, java.lang.String referenceName) throws java.lang.IllegalArgumentException {
  // Index 8 is getServices, which returns service proxies rather than references.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[8]);
        java.util.Collection<B> ret= null;
        try {
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.getServices(businessInterface, referenceName);
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    // The same two parameters as getServiceReferences are used, but under the getServices Method
    // key, so each can carry different intents.
    ijp.init(handlers, comp, itf, this.impl, METHODS[8], new Object[] { businessInterface, referenceName });
    // and process the first intent handler in the list
    ret = (java.util.Collection<B>) ijp.proceed();
            }
        } catch (Throwable t) {
          if (t instanceof java.lang.IllegalArgumentException) {
            throw (java.lang.IllegalArgumentException)t;
          } else if (t instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException)t;
          } else {
            throw new TinfiRuntimeException(t);
          }
        }

        return ret;
      }
//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#getServiceReference(java.lang.Class<B>, java.lang.String)
   */
    public <B> org.tortatec.sca.ServiceReference<B> getServiceReference(java.lang.Class<B> businessInterface, java.lang.String referenceName) throws java.lang.IllegalArgumentException {
  // Index 0 is the single getServiceReference.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
        org.tortatec.sca.ServiceReference<B> ret= null;
        try {
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.getServiceReference(businessInterface, referenceName);
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    // Handlers receive the business interface and reference name under the getServiceReference
    // Method key.
    ijp.init(handlers, comp, itf, this.impl, METHODS[0], new Object[] { businessInterface, referenceName });
    // and process the first intent handler in the list
    ret = (org.tortatec.sca.ServiceReference<B>) ijp.proceed();
            }
        } catch (Throwable t) {
          if (t instanceof java.lang.IllegalArgumentException) {
            throw (java.lang.IllegalArgumentException)t;
          } else if (t instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException)t;
          } else {
            throw new TinfiRuntimeException(t);
          }
        }

        return ret;
      }
//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#getRequestContext()
   */
    public org.tortatec.sca.RequestContext getRequestContext() {
  // Index 4 is getRequestContext.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[4]);
        org.tortatec.sca.RequestContext ret= null;
        try {
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.getRequestContext();
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    // No arguments are needed, so handlers see an empty array.
    ijp.init(handlers, comp, itf, this.impl, METHODS[4], new Object[] {  });
    // and process the first intent handler in the list
    ret = (org.tortatec.sca.RequestContext) ijp.proceed();
            }
        } catch (Throwable t) {
          // As with getURI, there is no declared IllegalArgumentException branch, and every
          // unchecked exception passes through unchanged.
          if (t instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException)t;
          } else {
            throw new TinfiRuntimeException(t);
          }
        }

        return ret;
      }
//----------------------------------------------------------------------------
  
  /**
   * @see org.tortatec.sca.ComponentContext#getService(java.lang.Class<B>, java.lang.String)
   */
    public <B> B getService(java.lang.Class<B> businessInterface, java.lang.String referenceName) throws java.lang.IllegalArgumentException {
  // Index 7 is getService. Using index 8 here instead would make getService run getServices'
  // intents.
  List<IntentHandler> handlers = intentHandlersMap.get(METHODS[7]);
        B ret= null;
        try {
            if (handlers.size() == 0) {
              // no intent, call the implementation method
              ret = this.impl.getService(businessInterface, referenceName);
            } else {
              // initializes the join point for intent processing
              Component comp = getFcComponent();
              Interface itf = getFcItf();
    IntentJoinPointImpl<ComponentContext> ijp = new IntentJoinPointImpl<ComponentContext>();
    // The business interface and reference name are passed in declaration order.
    ijp.init(handlers, comp, itf, this.impl, METHODS[7], new Object[] { businessInterface, referenceName });
    // and process the first intent handler in the list
    ret = (B) ijp.proceed();
            }
        } catch (Throwable t) {
          if (t instanceof java.lang.IllegalArgumentException) {
            throw (java.lang.IllegalArgumentException)t;
          } else if (t instanceof java.lang.RuntimeException) {
            throw (java.lang.RuntimeException)t;
          } else {
            throw new TinfiRuntimeException(t);
          }
        }

        // The value may be null if the implementation or a handler returned null. Nothing here
        // substitutes a default.
        return ret;
      }
//----------------------------------------------------------------------------
  

}
