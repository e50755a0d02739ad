/*
 * Public, mutable holder for one container's berth, cell, number, size, voyage and weight, all
 * kept as strings.
 */
package com.peltezo.barge.model.requestBody;

public class StowageCtnrJson {
    public String berth;
    public String cell;
    public String containerNumber;
    public String size;
    public String voyage;
    public String weight;
}
