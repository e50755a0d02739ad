/*
 * Immutable counts and timestamps for one named event under an app id. Each with-method and
 * incrementCounts builds a new record through the constructor with one change and leaves the
 * source unchanged. The constructor passes the app id and name to bl.d, and the checks eventCount
 * >= 0, sessionCount >= 0 and lastTimestamp >= 0 to bl.a, before any field is set.
 */
package unnamed;

/**
 * 事件数据结构。
 */
public final class EventRecord {
    public final String appId, name;
    public final long eventCount, sessionCount;
    public final Long startTime, endTime;
    public final Boolean consentFlag;
    public final long firstTimestamp, lastTimestamp;

    public EventRecord(String appId, String name, long eventCount, long sessionCount,
                long firstTimestamp, long lastTimestamp, Long startTime, Long endTime, Boolean consentFlag) {
        bl.d(appId);
        bl.d(name);
        bl.a(eventCount >= 0L);
        bl.a(sessionCount >= 0L);
        bl.a(lastTimestamp >= 0L);
        this.appId = appId;
        this.name = name;
        this.eventCount = eventCount;
        this.sessionCount = sessionCount;
        this.firstTimestamp = firstTimestamp;
        this.lastTimestamp = lastTimestamp;
        this.startTime = startTime;
        this.endTime = endTime;
        this.consentFlag = consentFlag;
    }

    public final EventRecord withOverrides(Long startTime, Long endTime, Boolean consentFlag) {
        // A false flag is stored as null, so records made here carry only true or null; e.g.
        // withOverrides(1L, 2L, false) gives consentFlag null, while true stays true.
        Boolean consent = consentFlag != null && !consentFlag ? null : consentFlag;
        return new EventRecord(appId, name, eventCount, sessionCount, firstTimestamp, lastTimestamp, startTime, endTime, consent);
    }

    /**
     * firstTimestamp is not among the values the constructor passes to bl.a, unlike lastTimestamp.
     */
    public final EventRecord withFirstTimestamp(long firstTimestamp) {
        return new EventRecord(appId, name, eventCount, sessionCount, firstTimestamp, lastTimestamp, startTime, endTime, consentFlag);
    }

    public final EventRecord withLastTimestamp(long lastTimestamp) {
        return new EventRecord(appId, name, eventCount, sessionCount, firstTimestamp, lastTimestamp, startTime, endTime, consentFlag);
    }

    /**
     * Both counts rise together by one, e.g. 4 events and 2 sessions become 5 and 3, and the new
     * values pass through the constructor's bl.a checks again.
     */
    public final EventRecord incrementCounts() {
        return new EventRecord(appId, name, eventCount + 1, sessionCount + 1, firstTimestamp, lastTimestamp, startTime, endTime, consentFlag);
    }
}
