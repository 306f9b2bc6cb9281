/*
 * Forwards every SCAExtendedContentController call to a delegate held in the impl field, acting as
 * the Julia component interface through which a component exposes its extended content controller.
 * setFcItfImpl installs the delegate and getFcItfImpl returns it. Every forwarding method checks
 * the delegate first. When it is null, the method throws a NullPointerException about an unbound
 * complementary interface instead of calling it. Once a delegate is set, calls reach it with
 * arguments and results unchanged.
 */
package org.ow2.frascati.tinfi.control.content;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.ow2.frascati.tinfi.api.control.ContentInstantiationException;

/**
 * Implements the controller interface itself, so callers hold this object and each method body is
 * a guarded forward to the delegate.
 */
public class SCAExtendedContentControllerFcItf extends BasicComponentInterface
   implements SCAExtendedContentController {

   /**
    * Delegate that receives every forwarded call. Within this class only setFcItfImpl writes it,
    * and while it is null each forwarding method throws NullPointerException.
    */
   private SCAExtendedContentController impl;

   /**
    * Leaves the delegate null, so every forwarding method throws until setFcItfImpl is called.
    */
   public SCAExtendedContentControllerFcItf() {
   }

   public SCAExtendedContentControllerFcItf(Component owner, String name, Type type, boolean isFcClientItf, Object impl) {
      // Hands owner, name, type, client flag and implementation to the Julia base class; this
      // constructor does not itself assign the impl field of this class.
      super(owner, name, type, isFcClientItf, impl);
   }

   public Object getFcItfImpl() {
      // Returns the delegate as last set, or null if none has been set.
      return this.impl;
   }

   public void setFcItfImpl(Object impl) {
      // The cast fails with ClassCastException for an object that does not implement
      // SCAExtendedContentController. Null is accepted and unbinds the delegate, so later calls
      // throw NullPointerException.
      this.impl = (SCAExtendedContentController)impl;
   }

   public void unsetReferenceValue(java.lang.String name) {
      if (this.impl != null) {
         this.impl.unsetReferenceValue(name);
      } else {
         // The same message is used by every forwarding method, so the stack trace, not the text,
         // shows which call found no delegate.
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public boolean containsPropertyName(java.lang.String name) {
      if (this.impl != null) {
         return this.impl.containsPropertyName(name);
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void stop() throws ContentInstantiationException {
      if (this.impl != null) {
         this.impl.stop();
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public Object getFcContent() throws ContentInstantiationException {
      if (this.impl != null) {
         return this.impl.getFcContent();
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void start() throws ContentInstantiationException {
      if (this.impl != null) {
         this.impl.start();
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void pushRequestContext(org.tortatec.sca.RequestContext rc) {
      if (this.impl != null) {
         this.impl.pushRequestContext(rc);
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void eagerInit() throws ContentInstantiationException {
      if (this.impl != null) {
         this.impl.eagerInit();
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public org.tortatec.sca.RequestContext peekRequestContext() {
      if (this.impl != null) {
         return this.impl.peekRequestContext();
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public java.lang.Class<?> getPropertyType(java.lang.String name) {
      if (this.impl != null) {
         return this.impl.getPropertyType(name);
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void setPropertyValue(java.lang.String name, java.lang.Object value) {
      if (this.impl != null) {
         this.impl.setPropertyValue(name, value);
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public java.lang.Class<?> getFcContentClass() {
      if (this.impl != null) {
         return this.impl.getFcContentClass();
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public java.lang.String[] getPropertyNames() {
      if (this.impl != null) {
         return this.impl.getPropertyNames();
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void releaseFcContent(java.lang.Object content, boolean isEndMethod) {
      if (this.impl != null) {
         // Both arguments, including the isEndMethod flag, are handed on unchanged; no release
         // logic is added here.
         this.impl.releaseFcContent(content, isEndMethod);
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void popRequestContext() {
      if (this.impl != null) {
         this.impl.popRequestContext();
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void setFcContent(java.lang.Object content) throws IllegalLifeCycleException, ContentInstantiationException {
      if (this.impl != null) {
         // Checked IllegalLifeCycleException and ContentInstantiationException from the delegate
         // propagate unchanged; the only exception raised here is the NullPointerException for a
         // missing delegate.
         this.impl.setFcContent(content);
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void setFcContentClass(java.lang.Class<?> c) throws IllegalLifeCycleException, ContentInstantiationException {
      if (this.impl != null) {
         this.impl.setFcContentClass(c);
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

   public void setReferenceValue(java.lang.String name, org.tortatec.sca.ServiceReference<?> value) {
      if (this.impl != null) {
         this.impl.setReferenceValue(name, value);
      } else {
         throw new NullPointerException("Trying to invoke a method on a client or server interface whose complementary interface is not bound.");
      }
   }

}
