/*
 * Keeps one shared set of connectors and passes each tracked event or property update to every
 * connector in it. Every public method locks the same monitor, so registration, removal and
 * dispatch never interleave.
 */
package com.ixrara.ugo

object Ugo {
    private val connectorSet: HashSet<UgoConnector<*>> = HashSet(5)

    @Synchronized
    fun addConnector(connector: UgoConnector<*>) {
        connectorSet.add(connector)
    }

    @Synchronized
    fun trackEvent(event: UgoEvent) {
        connectorSet.forEach {
            // track event section
            it.trackEvent(event)
        }
    }

    @Synchronized
    fun updateUserProperty(userProperty: UgoProperty) {
        connectorSet.forEach {
            // update property section
            it.updateProperty(userProperty)
        }
    }

    @Synchronized
    fun removeConnector(ugoConnector: UgoConnector<*>): Boolean {
        // Runs even when the connector is not in the set.
        ugoConnector.cleanResources()
        return connectorSet.remove(ugoConnector)
    }

    @Synchronized
    fun removeConnector(ugoConnectorCanonicalName: String): Boolean {
        var wasConnectorRemoved = false
        connectorSet.forEach {
            if (it::class.java.canonicalName == ugoConnectorCanonicalName) {
                it.cleanResources()
                wasConnectorRemoved = connectorSet.remove(it)
                // Returning at once leaves forEach before it resumes iterating the set just
                // modified.
                return wasConnectorRemoved
            }
        }
        return wasConnectorRemoved
    }
}
