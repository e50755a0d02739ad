/*
 * Mutable in-memory state for one container in a stowage plan. It holds the plan position (bay,
 * row, tier and a display string), the size and its derived size type, identifiers, and several
 * flags; none of it is parcelled or mapped by Gson. insertField and clearField set or reset the
 * position and the assigned flag together. The single setters change one value and leave
 * isAssigned untouched, so a caller using them keeps the flag in step itself. setSize derives the
 * size type from the size string.
 */
package com.peltezo.barge.model;

public class StowagePlanContainer {
    /**
     * Two size types cover three size strings: "20" maps to 1, while both "40" and "45" map to 2.
     */
    public static final int SIZE_TYPE_20 = 1;
    public static final String SIZE_20 = "20";
    public static final int SIZE_TYPE_40 = 2;
    public static final String SIZE_45 = "45";
    public static final String SIZE_40 = "40";

    private Integer mBay;
    private Integer mRow;
    private Integer mTier;
    private String mDisplay;
    private String mSize;
    /**
     * Null until setSize meets a known size or setSizeType is called.
     */
    private Integer mSizeType;
    private String mTerminal;
    private String mCntrNo;
    private String mVoyage;
    private boolean isAssigned = false;
    private String mWeight;
    private boolean rideThru = false;
    private boolean newCntr = false;
    private String mShuttleLoadingPort;
    private boolean doubleGang = false;

    /**
     * Resets only the position, display text and assigned flag. Size, container number, voyage,
     * weight, terminal and the other flags keep their values.
     */
    public void clearField() {
        mBay = null;
        mRow = null;
        mTier = null;
        mDisplay = null;
        isAssigned = false;
    }

    /**
     * Sets the whole position in one step and marks the container assigned. Any argument may be
     * null because the fields are boxed.
     */
    public void insertField(Integer bay, Integer row, Integer tier, String display) {
        mBay = bay;
        mRow = row;
        mTier = tier;
        mDisplay = display;
        isAssigned = true;
    }

    public String getShuttleLoadingPort() {
        return mShuttleLoadingPort;
    }

    public void setShuttleLoadingPort(String shuttleLoadingPort) {
        mShuttleLoadingPort = shuttleLoadingPort;
    }

    public Integer getBay() {
        return mBay;
    }

    public void setBay(Integer bay) {
        mBay = bay;
    }

    public Integer getRow() {
        return mRow;
    }

    public void setRow(Integer row) {
        mRow = row;
    }

    public Integer getTier() {
        return mTier;
    }

    public void setTier(Integer tier) {
        mTier = tier;
    }

    public String getDisplay() {
        return mDisplay;
    }

    public void setDisplay(String display) {
        mDisplay = display;
    }

    public boolean isAssigned() {
        return isAssigned;
    }

    public void setAssigned(boolean assigned) {
        isAssigned = assigned;
    }

    public Integer getSizeType() {
        return mSizeType;
    }

    public String getSize() {
        return mSize;
    }

    /**
     * For example, setSize("45") stores "45" and sets type 2, the same as "40". An unknown or null
     * size stores the string but keeps the previous type, so a container changed from "20" to "53"
     * still has type 1.
     */
    public void setSize(String size) {
        mSize = size;
        if (SIZE_20.equals(size)) {
            mSizeType = SIZE_TYPE_20;
        } else if (SIZE_40.equals(size)) {
            mSizeType = SIZE_TYPE_40;
        } else if (SIZE_45.equals(size)) {
            mSizeType = SIZE_TYPE_40;
        }
    }

    public String getTerminal() {
        return mTerminal;
    }

    public void setTerminal(String terminal) {
        mTerminal = terminal;
    }

    /**
     * Overrides the derived type; a later setSize with a known size replaces it again.
     */
    public void setSizeType(int sizeType) {
        mSizeType = sizeType;
    }

    public String getContainerNo() {
        return mCntrNo;
    }

    public void setContainerNo(String cntrNo) {
        mCntrNo = cntrNo;
    }

    public String getVoyage() {
        return mVoyage;
    }

    public void setVoyage(String voyage) {
        mVoyage = voyage;
    }

    public void setWeight(String weight) {
        mWeight = weight;
    }

    public String getWeight() {
        return mWeight;
    }

    public void setRideThru(boolean rideThru) {
        this.rideThru = rideThru;
    }

    public boolean isRideThru() {
        return rideThru;
    }

    public void setNewCntr(boolean newCntr) {
        this.newCntr = newCntr;
    }

    public boolean isNewCntr() {
        return newCntr;
    }

    public void setDoubleGang(boolean doubleGang) {
        this.doubleGang = doubleGang;
    }

    public boolean isDoubleGang() {
        return doubleGang;
    }
}
