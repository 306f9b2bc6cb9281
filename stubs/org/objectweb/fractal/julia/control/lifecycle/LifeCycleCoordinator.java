// Stand-in for the membrane runtime's LifeCycleCoordinator, written here from the calls this project makes.
package org.objectweb.fractal.julia.control.lifecycle;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;

/**
 * Starts and stops a component. getFcState gives "STARTED" or "STOPPED".
 */
public interface LifeCycleCoordinator {

  String getFcState();

  void startFc() throws IllegalLifeCycleException;

  void stopFc() throws IllegalLifeCycleException;
}
