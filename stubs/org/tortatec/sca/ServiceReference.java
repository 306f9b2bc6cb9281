// Stand-in for the SCA API's ServiceReference, written here from the calls this project makes.
package org.tortatec.sca;

public interface ServiceReference<B> {

  B getService();
}
