// Stand-in for the SCA runtime's SCAIntentController, written here from the calls this project makes.
package org.ow2.frascati.tinfi.api.control;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.ow2.frascati.tinfi.api.IntentHandler;
import org.ow2.frascati.tinfi.api.InterfaceFilter;
import org.ow2.frascati.tinfi.api.InterfaceMethodFilter;

/**
 * The intent controller of a primitive component: handlers on single methods and on the
 * interfaces or methods that a filter or an annotation selects.
 */
public interface SCAIntentController extends SCABasicIntentController {

  <T extends Annotation> void addFcIntentHandler(IntentHandler handler, Class<T> annotationType, String superAffinity)
    throws IllegalLifeCycleException;

  void addFcIntentHandler(IntentHandler handler, InterfaceFilter filter) throws IllegalLifeCycleException;

  void addFcIntentHandler(IntentHandler handler, InterfaceMethodFilter filter) throws IllegalLifeCycleException;

  void addFcIntentHandler(IntentHandler handler, String itfName, Method method)
    throws NoSuchInterfaceException, NoSuchMethodException, IllegalLifeCycleException;

  List<IntentHandler> listFcIntentHandler(String itfName, Method method)
    throws NoSuchInterfaceException, NoSuchMethodException;

  void removeFcIntentHandler(IntentHandler handler, String itfName, Method method)
    throws NoSuchInterfaceException, NoSuchMethodException, IllegalLifeCycleException;
}
