/*
 * Holds one slot of a stowage plan grid, located by bay, row and tier, and records whether it is
 * empty, owns its container, is taken by a container whose owning slot is a parent field, or is
 * blocked. Both setContainer overloads derive the type from whether the container is null. setType
 * can assign any type, and it is the only method that can set TYPE_BLOCKED.
 */
package com.peltezo.barge.model;

public class StowagePlanField
{
    public static final int TYPE_UNOCCUPIED = 0;
    public static final int TYPE_OCCUPIED_OWNED = 1;
    public static final int TYPE_OCCUPIED_UPPER_PARENT = 2;
    public static final int TYPE_OCCUPIED_LOWER_PARENT = 3;
    public static final int TYPE_BLOCKED = 4;

    /**
     * One of the TYPE_ constants; it starts at 0, which equals TYPE_UNOCCUPIED.
     */
    private int mType;

    private StowagePlanContainer mContainer;
    private StowagePlanField mParentStowageField;

    private Integer mBay;
    private Integer mRow;
    private Integer mTier;

    public Integer getBay()
    {
        return mBay;
    }

    public StowagePlanContainer getContainer()
    {
        return mContainer;
    }

    public StowagePlanField getParentStowageField()
    {
        return mParentStowageField;
    }

    public Integer getRow()
    {
        return mRow;
    }

    public Integer getTier()
    {
        return mTier;
    }

    public int getType()
    {
        return mType;
    }

    public void setBay(Integer bay)
    {
        mBay = bay;
    }

    /**
     * Makes this field the container's owner, or unoccupied when the container is null; the parent
     * link is left untouched, so only clear() or setParentStowageField removes an earlier parent.
     */
    public void setContainer(StowagePlanContainer stowagePlanContainer)
    {
        mContainer = stowagePlanContainer;
        if (stowagePlanContainer != null)
            mType = TYPE_OCCUPIED_OWNED;
        else
            mType = TYPE_UNOCCUPIED;
    }

    /**
     * The flag picks the upper or lower parent type; a null container gives unoccupied, yet the
     * given parent is still stored.
     */
    public void setContainer(StowagePlanContainer stowagePlanContainer, StowagePlanField parentStowagePlanField, boolean isUpperParentStowagePlanField)
    {
        mContainer = stowagePlanContainer;
        mParentStowageField = parentStowagePlanField;
        if (stowagePlanContainer != null)
            mType = isUpperParentStowagePlanField ? TYPE_OCCUPIED_UPPER_PARENT : TYPE_OCCUPIED_LOWER_PARENT;
        else
            mType = TYPE_UNOCCUPIED;
    }

    public void clear()
    {
        mType = TYPE_UNOCCUPIED;
        mParentStowageField = null;
        mContainer = null;
    }

    public void setParentStowageField(StowagePlanField parentStowageField)
    {
        mParentStowageField = parentStowageField;
    }

    public void setRow(Integer row)
    {
        mRow = row;
    }

    public void setTier(Integer tier)
    {
        mTier = tier;
    }

    public void setType(int type)
    {
        mType = type;
    }
}
