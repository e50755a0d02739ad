/*
 * Holds the inputs for fetching a stowage plan: voyages, a barge id, and a berth window given as
 * separate date and time strings.
 */
package com.peltezo.barge.model.requestBody;

public class GetStowagePlanRequestJson {
    String[] voyage;
    String bargeId;
    String requestBerthFromDate;
    String requestBerthFromTime;
    String requestBerthToDate;
    String requestBerthToTime;
    /**
     * The voyage array is stored by reference, not copied, so later changes to the caller's array
     * show up here.
     */
    public GetStowagePlanRequestJson(String[] voyage, String bargeId,String requestBerthFromDate, String requestBerthFromTime, String requestBerthToDate, String requestBerthToTime) {
        this.voyage = voyage;
        this.bargeId = bargeId;
        this.requestBerthFromDate = requestBerthFromDate;
        this.requestBerthFromTime = requestBerthFromTime;
        this.requestBerthToDate = requestBerthToDate;
        this.requestBerthToTime = requestBerthToTime;
    }
}
