// Stand-in for the SCA runtime's ServiceReferenceImpl, written here from the calls this project makes.
package org.ow2.frascati.tinfi;

import org.tortatec.sca.ServiceReference;

/**
 * A reference that holds the service it points to.
 */
public class ServiceReferenceImpl<B> implements ServiceReference<B> {

  private final B service;

  public ServiceReferenceImpl(B service) {
    this.service = service;
  }

  public B getService() {
    return this.service;
  }
}
