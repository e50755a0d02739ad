/*
 * Holds everything sent when saving a stowage plan, from voyage and barge settings to cell and
 * container lists.
 */
package com.peltezo.barge.model.requestBody;

public class SaveStowagePlanRequestJson {
    String[] voyage;
    /**
     * isSubmitting, isChanged and doubleGang are strings rather than booleans, so the caller
     * chooses their text form.
     */
    String isSubmitting;
    String isChanged;
    String bargeId;
    String doubleGang;
    String shuttleLoadingPort;
    String bargeOperatorCode;
    String[] stowageCellList;
    StowageCtnrJson[] containerList;
    /**
     * Both arrays are kept by reference, not copied.
     */
    public SaveStowagePlanRequestJson(String[] voyage,String isSubmitting,String isChanged,String bargeId,String doubleGang,String shuttleLoadingPort,String bargeOperatorCode,String[] stowageCellList,StowageCtnrJson[] containerList) {
        this.voyage = voyage;
        this.isSubmitting = isSubmitting;
        this.isChanged = isChanged;
        this.bargeId =bargeId;
        this.doubleGang =doubleGang;
        this.shuttleLoadingPort = shuttleLoadingPort;
        this.bargeOperatorCode =bargeOperatorCode;
        this.stowageCellList = stowageCellList;
        this.containerList = containerList;
    }
}
