/*
 * Part of the backend stand-in (see BackendStub).
 */
package com.norsabex.stubs;

final class FlightRoutes {

    private FlightRoutes() {
    }

    static void register(final BackendStub stub) {
    }
}
