/*
 * Checks a sun time calculator, event logging tasks, a map error dispatcher and a service
 * connection class. computeSunTimes writes its results into the public fields sunStatus,
 * sunriseTime and sunsetTime, which the tests read after each call; reusing one calculator shows
 * that each call overwrites them. The logging and dispatcher tests put capturing lambdas into
 * public listener fields and compare what they recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SmallFilesTest {
    /**
     * Epoch milliseconds at noon UTC, used as input times.
     */
    private static final long JUNE_21_2024_NOON_UTC = 1718971200000L;
    private static final long DEC_21_2024_NOON_UTC = 1734782400000L;

    @Test
    public void sunTimesForLondonInSummerBracketNoonWithTwilightEdges() {
        SunTimeCalculator calculator = new SunTimeCalculator();
        calculator.computeSunTimes(JUNE_21_2024_NOON_UTC, 51.5, -0.13);
        assertEquals(0, calculator.sunStatus);
        // Civil dawn about 02:50 UTC and civil dusk about 21:15 UTC.
        long dawnMinutes = (calculator.sunriseTime - (JUNE_21_2024_NOON_UTC - 12 * 3600000L)) / 60000;
        long duskMinutes = (calculator.sunsetTime - (JUNE_21_2024_NOON_UTC - 12 * 3600000L)) / 60000;
        assertTrue("dawn " + dawnMinutes, dawnMinutes > 150 && dawnMinutes < 200);
        assertTrue("dusk " + duskMinutes, duskMinutes > 1250 && duskMinutes < 1300);

        // The same place twelve hours earlier, at midnight UTC, gives status 1.
        calculator.computeSunTimes(JUNE_21_2024_NOON_UTC - 12 * 3600000L, 51.5, -0.13);
        assertEquals(1, calculator.sunStatus);
    }

    @Test
    public void polarDayAndNightHaveNoSunTimes() {
        SunTimeCalculator calculator = new SunTimeCalculator();
        // At latitude 80 there is no sunrise or sunset, so both times are -1, while the status
        // still differs between the two input times.
        calculator.computeSunTimes(JUNE_21_2024_NOON_UTC, 80.0, 15.0);
        assertEquals(0, calculator.sunStatus);
        assertEquals(-1L, calculator.sunriseTime);
        assertEquals(-1L, calculator.sunsetTime);

        calculator.computeSunTimes(DEC_21_2024_NOON_UTC, 80.0, 15.0);
        assertEquals(1, calculator.sunStatus);
        assertEquals(-1L, calculator.sunriseTime);
        assertEquals(-1L, calculator.sunsetTime);
    }

    @Test
    public void logEventReachesServiceWithGivenOrCreationTimestamp() {
        List<Object[]> logged = new ArrayList<>();
        MeasurementClient client = new MeasurementClient();
        // The recorder keeps name, origin, user context, internal flag and time, and drops params.
        client.service = (name, origin, params, userContext, internal, time) ->
                logged.add(new Object[] {name, origin, userContext, internal, time});

        // Given time 42 the task passes it through; with a null time dispatch uses the task's own
        // creationTime.
        new LogEventTask(client, 42L, "open", "app", null, true, false).dispatch();
        LogEventTask untimed = new LogEventTask(client, null, "close", "auto", null, false, true);
        untimed.dispatch();

        // List.of on the Object[] spreads its elements, so whole records compare in one assertion.
        assertEquals(List.of("open", "app", true, false, 42L), List.of(logged.get(0)));
        assertEquals(List.of("close", "auto", false, true, untimed.creationTime), List.of(logged.get(1)));
    }

    @Test
    public void logEventWithoutServiceThrows() {
        // No service was set on the client, so dispatch fails with NullPointerException.
        LogEventTask task = new LogEventTask(new MeasurementClient(), 1L, "e", "o", null, false, false);
        assertThrows(NullPointerException.class, task::dispatch);
    }

    @Test
    public void mapErrorDispatcherReportsEachEntry() {
        List<String> reported = new ArrayList<>();
        EventDispatcher dispatcher = new EventDispatcher();
        // LinkedHashMap keeps insertion order, so reports come in that order, each with the map
        // value first and its key as payload.
        dispatcher.errorListener = (value, code, payload) -> reported.add(value + " " + code + " " + payload);
        Map<String, Integer> values = new LinkedHashMap<>();
        values.put("first", 3);
        values.put("second", 7);

        new MapErrorDispatcher(dispatcher, values).flush();

        assertEquals(List.of("3 INVALID_PAYLOD first", "7 INVALID_PAYLOD second"), reported);
    }

    @Test
    public void stubServiceConnectionThrowsOnStateAndConnectionCalls() {
        // Each method tried on a new instance throws NullPointerException, both state queries and
        // connection callbacks.
        StubServiceConnection stub = new StubServiceConnection();
        assertThrows(NullPointerException.class, stub::isConnecting);
        assertThrows(NullPointerException.class, stub::isConnected);
        assertThrows(NullPointerException.class, stub::getEndpointPackageName);
        assertThrows(NullPointerException.class, () -> stub.disconnect("bye"));
        assertThrows(NullPointerException.class, () -> stub.connect(null));
        assertThrows(NullPointerException.class, () -> stub.onServiceConnected(null, null));
        assertThrows(NullPointerException.class, () -> stub.onServiceDisconnected(null));
    }
}
