/*
 * A RoboSpice request that fetches a stowage plan. The constructor stores the search values.
 * loadDataFromNetwork runs on the spice service's background thread and sends those values through
 * the Retrofit API interface. It returns the parsed StowageFieldJson.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiBargeInterface;
import com.peltezo.barge.model.StowageFieldJson;
import com.peltezo.barge.model.requestBody.GetStowagePlanRequestJson;

public class GetStowagePlanCall extends RetrofitSpiceRequest<StowageFieldJson, HKIPortBargeApiBargeInterface> {

    public String vesselId;
    /**
     * The array reference is kept as given. Changes the caller makes before the request runs
     * therefore reach the request body.
     */
    public String[] stowageIds;
    public String voyage;
    public String portCode;
    public String berth;
    public String fromDate;
    public String toDate;

    public GetStowagePlanCall(String vesselId, String[] stowageIds, String voyage, String portCode,
                              String berth, String fromDate, String toDate) {
        // Gives the result type and the API interface; getService returns that interface.
        super(StowageFieldJson.class, HKIPortBargeApiBargeInterface.class);
        this.vesselId = vesselId;
        this.stowageIds = stowageIds;
        this.voyage = voyage;
        this.portCode = portCode;
        this.berth = berth;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public StowageFieldJson loadDataFromNetwork() {
        // vesselId goes as its own argument, and the other six values go into a single
        // GetStowagePlanRequestJson.
        return getService().getStowagePlan(vesselId, new GetStowagePlanRequestJson(stowageIds, voyage, portCode, berth, fromDate, toDate));
    }
}
