/*
 * Part of the backend stand-in (see BackendStub).
 */
package com.norsabex.stubs;

final class CheckinRoutes {

    private CheckinRoutes() {
    }

    static void register(final BackendStub stub) {
    }
}
