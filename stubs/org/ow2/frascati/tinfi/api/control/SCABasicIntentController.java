// Stand-in for the SCA runtime's SCABasicIntentController, written here from the calls this project makes.
package org.ow2.frascati.tinfi.api.control;

import java.util.List;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.ow2.frascati.tinfi.api.IntentHandler;

/**
 * Adds, lists and removes the intent handlers of a component's interfaces.
 */
public interface SCABasicIntentController {

  void addFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException;

  void addFcIntentHandler(IntentHandler handler, String itfName)
    throws NoSuchInterfaceException, IllegalLifeCycleException;

  List<IntentHandler> listFcIntentHandler(String itfName) throws NoSuchInterfaceException;

  void removeFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException;

  void removeFcIntentHandler(IntentHandler handler, String itfName)
    throws NoSuchInterfaceException, IllegalLifeCycleException;
}
