/*
 * Applies SCA intent handlers around each call on a component's extended content controller, whose
 * target is held in impl. A static table fixes one index per controller method. initFcController,
 * and clone for copies, fill intentHandlersMap from that table, so each method can fetch its
 * handler list by its Method object. A call with an empty list goes straight to impl. Otherwise an
 * IntentJoinPointImpl is built from the handlers, component, interface, target, method and boxed
 * arguments, and proceed runs it. Failures come back as the method's declared checked exceptions
 * or as runtime exceptions, and anything else is wrapped in TinfiRuntimeException.
 */
package org.ow2.frascati.tinfi.control.content;

import java.lang.reflect.Method;
import java.util.List;

import org.tortatec.sca.RequestContext;
import org.tortatec.sca.ServiceReference;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.IntentJoinPointImpl;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.api.IntentHandler;
import org.ow2.frascati.tinfi.api.control.ContentInstantiationException;

/**
 * Interceptor for the SCA extended content controller which applies SCA intent handlers.
 */
public class SCAExtendedContentControllerInterceptorSCAIntent extends TinfiComponentInterceptor<SCAExtendedContentController>
   implements Interceptor, SCAExtendedContentController {

   /**
    * The table of the methods of {@link SCAExtendedContentController}.
    */
   private static Method[] METHODS;

   /**
    * Initialize the array of methods {@link #METHODS} from the interface
    * {@link SCAExtendedContentController}.
    */
   static {
      // Initialize the array of methods.
      try {
         // Positions in this array act as a contract: each method below reads its own Method by a
         // fixed index. For example, setReferenceValue uses METHODS[7] and setFcContent uses
         // METHODS[16], so inserting or reordering entries makes a call look up another method's
         // handlers. getMethod matches exact parameter types, which is why releaseFcContent is
         // looked up with boolean.class and not Boolean.class.
         METHODS = new Method[] {
            SCAExtendedContentController.class.getMethod("releaseFcContent", Object.class, boolean.class),
            SCAExtendedContentController.class.getMethod("pushRequestContext", RequestContext.class),
            SCAExtendedContentController.class.getMethod("popRequestContext"),
            SCAExtendedContentController.class.getMethod("peekRequestContext"),
            SCAExtendedContentController.class.getMethod("eagerInit"),
            SCAExtendedContentController.class.getMethod("containsPropertyName", String.class),
            SCAExtendedContentController.class.getMethod("setPropertyValue", String.class, Object.class),
            SCAExtendedContentController.class.getMethod("setReferenceValue", String.class, ServiceReference.class),
            SCAExtendedContentController.class.getMethod("unsetReferenceValue", String.class),
            SCAExtendedContentController.class.getMethod("start"),
            SCAExtendedContentController.class.getMethod("stop"),
            SCAExtendedContentController.class.getMethod("getPropertyNames"),
            SCAExtendedContentController.class.getMethod("getPropertyType", String.class),
            SCAExtendedContentController.class.getMethod("setFcContentClass", Class.class),
            SCAExtendedContentController.class.getMethod("getFcContentClass"),
            SCAExtendedContentController.class.getMethod("getFcContent"),
            SCAExtendedContentController.class.getMethod("setFcContent", Object.class),
         };
      } catch (NoSuchMethodException e) {
         // A static initializer may not throw checked exceptions, so a missing signature is
         // wrapped. The JVM then reports it as ExceptionInInitializerError and initialization of
         // this class fails.
         throw new TinfiRuntimeException(e);
      }
   }

   /**
    * Default constructor.
    */
   public SCAExtendedContentControllerInterceptorSCAIntent() {
   }

   /**
    * Constructor.
    * @param itfDelegate the complementary interface.
    */
   private SCAExtendedContentControllerInterceptorSCAIntent(Object itfDelegate) {
      // Called only from clone, so the copy starts with the same delegate as this interceptor.
      setFcItfDelegate(itfDelegate);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
      // The superclass initialization runs first. The handler map is filled afterwards, and it
      // must be filled before any controller method runs, because each method reads its list from
      // it.
      super.initFcController(ic);
      // Init SCA intent handler map.
      initIntentHandlersMap(METHODS);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Object clone() {
      // The copy is built around the same delegate, then passed to initFcClone. Finally its own
      // handler map is filled from METHODS, so it can serve calls as the original does.
      SCAExtendedContentControllerInterceptorSCAIntent clone = new SCAExtendedContentControllerInterceptorSCAIntent(getFcItfDelegate());
      initFcClone(clone);
      // Init SCA intent handler map.
      clone.initIntentHandlersMap(METHODS);
      return clone;
   }

   /**
    * {@inheritDoc}
    */
   public void setReferenceValue(java.lang.String name, org.tortatec.sca.ServiceReference<?> value) {
      // Index 7 is the setReferenceValue entry in METHODS. The list fetched with it decides
      // between the direct path and the join-point path.
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[7]);
      try {
         // With no handlers the call goes straight to the target and no join point is allocated.
         if (handlers.size() == 0) {
            impl.setReferenceValue(name, value);
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // Arguments are packed in declaration order, here name then value, into the array
            // given to the join point together with the component, the interface, the target and
            // the Method.
            ijp.init(handlers, comp, itf, impl, METHODS[7], new Object[] {name, value});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         // Every Throwable is caught, so handler code may throw anything. Runtime exceptions pass
         // unchanged, while checked exceptions and errors, which this method cannot declare, are
         // wrapped. For example, an IOException from a handler reaches the caller as
         // TinfiRuntimeException.
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void start() throws ContentInstantiationException {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[9]);
      try {
         if (handlers.size() == 0) {
            impl.start();
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // Methods without parameters still pass an empty array, never null, as the join-point
            // arguments.
            ijp.init(handlers, comp, itf, impl, METHODS[9], new Object[] {});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         // ContentInstantiationException is declared by start, so it is checked before the runtime
         // case and reaches the caller unwrapped. Any other checked exception falls through to the
         // wrapping branch.
         if (t instanceof ContentInstantiationException) {
            throw (ContentInstantiationException) t;
         } else if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void popRequestContext() {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[2]);
      try {
         if (handlers.size() == 0) {
            impl.popRequestContext();
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // Index 2 selects popRequestContext; the empty argument array matches its
            // parameterless signature.
            ijp.init(handlers, comp, itf, impl, METHODS[2], new Object[] {});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public boolean containsPropertyName(java.lang.String name) {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[5]);
      try {
         if (handlers.size() == 0) {
            return impl.containsPropertyName(name);
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            ijp.init(handlers, comp, itf, impl, METHODS[5], new Object[] {name});
            // Proceed with the join point.
            Object result = ijp.proceed();
            
            // The join point returns an Object, so the primitive result is unboxed here. A null
            // result becomes false instead of causing a NullPointerException during unboxing, and
            // a non-Boolean result fails the cast with ClassCastException.
            return result == null ? false : ((Boolean) result).booleanValue();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public java.lang.String[] getPropertyNames() {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[11]);
      try {
         if (handlers.size() == 0) {
            // Without handlers the target's array is returned as it is; no copy is made here.
            return impl.getPropertyNames();
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            ijp.init(handlers, comp, itf, impl, METHODS[11], new Object[] {});
            // Proceed with the join point.
            // A handler that returns something other than a String array or null fails here with
            // ClassCastException.
            return (String[]) ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void pushRequestContext(org.tortatec.sca.RequestContext rc) {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[1]);
      try {
         if (handlers.size() == 0) {
            impl.pushRequestContext(rc);
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // The request context rc is the single join-point argument, looked up under index 1.
            ijp.init(handlers, comp, itf, impl, METHODS[1], new Object[] {rc});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void setPropertyValue(java.lang.String name, java.lang.Object value) {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[6]);
      try {
         if (handlers.size() == 0) {
            impl.setPropertyValue(name, value);
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // name and value are placed in the array as given, so a null value stays a null
            // element.
            ijp.init(handlers, comp, itf, impl, METHODS[6], new Object[] {name, value});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public org.tortatec.sca.RequestContext peekRequestContext() {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[3]);
      try {
         if (handlers.size() == 0) {
            return impl.peekRequestContext();
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // Whatever proceed returns is cast to RequestContext. A null result is returned as
            // null, and any other type fails with ClassCastException.
            ijp.init(handlers, comp, itf, impl, METHODS[3], new Object[] {});
            // Proceed with the join point.
            return (org.tortatec.sca.RequestContext) ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public java.lang.Object getFcContent() throws ContentInstantiationException {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[15]);
      try {
         if (handlers.size() == 0) {
            return impl.getFcContent();
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // The join-point result is returned without a cast, because this method's return type
            // is Object.
            ijp.init(handlers, comp, itf, impl, METHODS[15], new Object[] {});
            // Proceed with the join point.
            return ijp.proceed();
         }
      } catch (Throwable t) {
         // Same order of checks as in start: the declared ContentInstantiationException first,
         // then runtime exceptions, then wrapping.
         if (t instanceof ContentInstantiationException) {
            throw (ContentInstantiationException) t;
         } else if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void releaseFcContent(java.lang.Object content, boolean isEndMethod) {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
      try {
         if (handlers.size() == 0) {
            impl.releaseFcContent(content, isEndMethod);
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // The primitive isEndMethod is boxed with Boolean.valueOf because join-point arguments
            // travel in an Object array. For isEndMethod true the array is {content,
            // Boolean.TRUE}.
            ijp.init(handlers, comp, itf, impl, METHODS[0], new Object[] {content, Boolean.valueOf(isEndMethod)});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public java.lang.Class<?> getPropertyType(java.lang.String name) {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[12]);
      try {
         if (handlers.size() == 0) {
            return impl.getPropertyType(name);
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // Index 12 selects getPropertyType, and the result is cast to Class, so a null result
            // comes back as null.
            ijp.init(handlers, comp, itf, impl, METHODS[12], new Object[] {name});
            // Proceed with the join point.
            return (Class<?>) ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void unsetReferenceValue(java.lang.String name) {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[8]);
      try {
         if (handlers.size() == 0) {
            impl.unsetReferenceValue(name);
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // Index 8 is used here, while setReferenceValue uses index 7, so setting and unsetting
            // a reference are looked up under separate Method keys.
            ijp.init(handlers, comp, itf, impl, METHODS[8], new Object[] {name});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void stop() throws ContentInstantiationException {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[10]);
      try {
         if (handlers.size() == 0) {
            impl.stop();
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // Index 10 selects stop. Its exception handling below matches start, because both
            // declare only ContentInstantiationException.
            ijp.init(handlers, comp, itf, impl, METHODS[10], new Object[] {});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof ContentInstantiationException) {
            throw (ContentInstantiationException) t;
         } else if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public java.lang.Class<?> getFcContentClass() {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[14]);
      try {
         if (handlers.size() == 0) {
            return impl.getFcContentClass();
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // The untyped join-point result is cast to Class. A handler returning another type
            // makes this call fail with ClassCastException.
            ijp.init(handlers, comp, itf, impl, METHODS[14], new Object[] {});
            // Proceed with the join point.
            return (java.lang.Class<?>) ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void setFcContentClass(java.lang.Class<?> c) throws IllegalLifeCycleException, ContentInstantiationException {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[13]);
      try {
         if (handlers.size() == 0) {
            impl.setFcContentClass(c);
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            ijp.init(handlers, comp, itf, impl, METHODS[13], new Object[] {c});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         // IllegalLifeCycleException is tested first, then ContentInstantiationException. Both are
         // declared by setFcContentClass and leave unchanged, so only undeclared checked
         // exceptions and errors are wrapped.
         if (t instanceof IllegalLifeCycleException) {
            throw (IllegalLifeCycleException) t;
         } else if (t instanceof ContentInstantiationException) {
            throw (ContentInstantiationException) t;
         } else if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void eagerInit() throws ContentInstantiationException {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[4]);
      try {
         if (handlers.size() == 0) {
            impl.eagerInit();
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // Index 4 selects eagerInit, which takes no arguments and may throw the declared
            // ContentInstantiationException.
            ijp.init(handlers, comp, itf, impl, METHODS[4], new Object[] {});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         if (t instanceof ContentInstantiationException) {
            throw (ContentInstantiationException) t;
         } else if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   public void setFcContent(java.lang.Object content) throws IllegalLifeCycleException, ContentInstantiationException {
      List<IntentHandler> handlers = intentHandlersMap.get(METHODS[16]);
      try {
         if (handlers.size() == 0) {
            impl.setFcContent(content);
         } else {
            // Prepare join point.
            Component comp = getFcComponent();
            Interface itf = getFcItf();
            IntentJoinPointImpl<SCAExtendedContentController> ijp = new IntentJoinPointImpl<SCAExtendedContentController>();
            // Index 16, the last entry of METHODS, selects setFcContent; content is passed as the
            // single argument.
            ijp.init(handlers, comp, itf, impl, METHODS[16], new Object[] {content});
            // Proceed with the join point.
            ijp.proceed();
         }
      } catch (Throwable t) {
         // Uses the same order of checks as setFcContentClass, since both declare
         // IllegalLifeCycleException and ContentInstantiationException.
         if (t instanceof IllegalLifeCycleException) {
            throw (IllegalLifeCycleException) t;
         } else if (t instanceof ContentInstantiationException) {
            throw (ContentInstantiationException) t;
         } else if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new TinfiRuntimeException(t);
         }
      }
   }

}
