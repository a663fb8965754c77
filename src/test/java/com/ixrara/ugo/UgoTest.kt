/*
 * Tests the Ugo facade by registering RecordingConnector instances, sending events and properties,
 * and checking the exact callbacks each connector logged, in order. Ugo is called without an
 * instance, so its registered connectors persist between tests. For that reason, each test
 * registers through register, and removeAdded unregisters them afterwards. The last test checks
 * UgoBaseSingleton on its own, with a factory that records each argument it is called with.
 */
package com.ixrara.ugo

import com.ixrara.ugo.example.ExampleEvent
import com.ixrara.ugo.example.ExampleProperty
import com.ixrara.ugo.util.UgoBaseSingleton
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue

class UgoTest {

    /** Records each call Ugo makes on it; rejects the name or key "rejected"; equal by id. */
    class RecordingConnector(private val id: String = "recorder") : UgoConnector<String>() {
        /**
         * Entries appear in the order Ugo invoked the callbacks, and log messages are stored as
         * their raw text, so tests can assert on sequence and wording.
         */
        val calls = mutableListOf<String>()

        override fun acceptEvent(event: UgoEvent) = event.eventName != "rejected"
        override fun transformEvent(event: UgoEvent) =
            "${event.eventName}${event.param ?: ""}".also { calls += "transform" }
        override fun postEvent(transformedEvent: String) {
            calls += "post $transformedEvent"
        }
        override fun acceptProperty(property: UgoProperty) = property.key != "rejected"
        override fun transformProperty(property: UgoProperty) =
            "${property.key}=${property.value}".also { calls += "transform" }
        override fun setProperty(transformedProperty: String) {
            calls += "set $transformedProperty"
        }
        override fun logMessage(tag: String, logMessage: String) {
            calls += logMessage
        }
        /**
         * Equality by id lets two distinct instances with the same id count as one connector,
         * which equalConnectorsAreRegisteredOnce relies on.
         */
        override fun equals(other: Any?) = other is RecordingConnector && other.id == id
        override fun hashCode() = id.hashCode()
    }

    /**
     * Tests compare against this exact text, including its leading space, as the message Ugo logs
     * when it cleans a removed connector.
     */
    private fun cleanupLog(connector: UgoConnector<*>) = " cleanResources() ::: called for $connector"

    private val added = mutableListOf<UgoConnector<*>>()

    private fun register(vararg connectors: RecordingConnector) = connectors.forEach {
        Ugo.addConnector(it)
        added += it
    }

    @AfterTest
    fun removeAdded() {
        // A connector a test already removed is removed again here;
        // removingAConnectorNeverAddedCleansItAndReturnsFalse shows this only returns false and
        // logs cleanup once more.
        added.forEach { Ugo.removeConnector(it) }
    }

    @Test
    fun equalConnectorsAreRegisteredOnce() {
        val first = RecordingConnector("same")
        val second = RecordingConnector("same")
        register(first, second)
        Ugo.trackEvent(ExampleEvent("open"))
        // The first instance keeps receiving events and the equal second one gets nothing, so
        // adding an equal connector neither duplicates nor replaces the registered one.
        assertEquals(listOf("transform", "post open"), first.calls)
        assertEquals(emptyList(), second.calls)
    }

    @Test
    fun trackedEventIsTransformedAndPosted() {
        val connector = RecordingConnector()
        register(connector)
        Ugo.trackEvent(ExampleEvent("buy", hashMapOf("item" to "book")))
        assertEquals(listOf("transform", "post buy{item=book}"), connector.calls)
    }

    @Test
    fun updatedPropertyIsTransformedAndSet() {
        val connector = RecordingConnector()
        register(connector)
        Ugo.updateUserProperty(ExampleProperty("plan", "free"))
        assertEquals(listOf("transform", "set plan=free"), connector.calls)
    }

    @Test
    fun rejectedEventAndPropertyAreOnlyLogged() {
        val connector = RecordingConnector()
        register(connector)
        Ugo.trackEvent(ExampleEvent("rejected"))
        Ugo.updateUserProperty(ExampleProperty("rejected", "free"))
        // A rejected item never reaches transform, set or post; exactly one log message is
        // produced per item.
        assertEquals(2, connector.calls.size)
        assertTrue("Could not accept this event : rejected " in connector.calls[0])
        assertTrue("Could not update this property : rejected " in connector.calls[1])
    }

    @Test
    fun removedConnectorIsCleanedAndReachesNoMoreEvents() {
        val connector = RecordingConnector()
        register(connector)
        assertTrue(Ugo.removeConnector(connector))
        Ugo.trackEvent(ExampleEvent("open"))
        // The cleanup log is the only entry, so the event sent after removal produced no transform
        // or post.
        assertEquals(listOf(cleanupLog(connector)), connector.calls)
    }

    @Test
    fun removingAConnectorNeverAddedCleansItAndReturnsFalse() {
        val connector = RecordingConnector()
        assertFalse(Ugo.removeConnector(connector))
        assertEquals(listOf(cleanupLog(connector)), connector.calls)
    }

    @Test
    fun removingByCanonicalNameRemovesOneConnectorOfThatName() {
        val first = RecordingConnector("first")
        val second = RecordingConnector("second")
        register(first, second)
        assertFalse(Ugo.removeConnector("no.such.Connector"))
        // Both connectors share this canonical name, so the checks below require one cleanup and
        // one delivery without fixing which connector was removed.
        assertTrue(Ugo.removeConnector(RecordingConnector::class.java.canonicalName))
        Ugo.trackEvent(ExampleEvent("open"))
        val calls = first.calls + second.calls
        assertEquals(1, calls.count { it.startsWith(" cleanResources()") })
        assertEquals(1, calls.count { it == "post open" })
    }

    @Test
    fun singletonIsBuiltLazilyOnceWithTheFirstArgument() {
        val built = mutableListOf<String>()
        val holder = UgoBaseSingleton<RecordingConnector, String> { built += it; RecordingConnector(it) }
        assertEquals(emptyList(), built)
        val connector = holder.getInstance("first")
        // The second argument is ignored because the instance built from "first" is returned
        // unchanged.
        assertSame(connector, holder.getInstance("second"))
        assertEquals(listOf("first"), built)
    }
}
