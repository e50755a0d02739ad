/*
 * Sends one stowage plan to the barge API. The constructor keeps every value in public fields, and
 * RoboSpice later calls loadDataFromNetwork, which packs them into one SaveStowagePlanRequestJson
 * and posts it with the token. The fields are read only at send time, so a change made before the
 * request runs still goes out.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiBargeInterface;
import com.peltezo.barge.model.StowageFieldSubmitResponse;
import com.peltezo.barge.model.requestBody.SaveStowagePlanRequestJson;
import com.peltezo.barge.model.requestBody.StowageCtnrJson;

/**
 * Saves (isSubmitting "N") or submits ("Y") a stowage plan (saveStowagePlan); the stowage field
 * screens send it on the barge spice manager.
 */
public class SubmitStowageRequest extends RetrofitSpiceRequest<StowageFieldSubmitResponse, HKIPortBargeApiBargeInterface> {

    public String token;
    public String[] voyages;
    public String[] stowageCellList;
    public StowageCtnrJson[] containerList;
    public String isSubmitting;
    /**
     * Kept as a boolean and turned into "Y" or "N" only when the body is built, unlike
     * isSubmitting, which is sent as given.
     */
    public boolean isChanged;
    public String doubleGang;
    public String shuttleLoadingPort;
    public String bargeId;
    public String bargeOperatorCode;

    public SubmitStowageRequest(String token, String[] voyages, String[] stowageCellList, StowageCtnrJson[] containerList,
                                String isSubmitting, boolean isChanged, String doubleGang, String shuttleLoadingPort,
                                String bargeId, String bargeOperatorCode) {
        super(StowageFieldSubmitResponse.class, HKIPortBargeApiBargeInterface.class);
        this.token = token;
        this.voyages = voyages;
        this.stowageCellList = stowageCellList;
        this.containerList = containerList;
        this.isSubmitting = isSubmitting;
        this.isChanged = isChanged;
        this.doubleGang = doubleGang;
        this.shuttleLoadingPort = shuttleLoadingPort;
        this.bargeId = bargeId;
        this.bargeOperatorCode = bargeOperatorCode;
    }

    @Override
    public StowageFieldSubmitResponse loadDataFromNetwork() {
        // The arguments must follow SaveStowagePlanRequestJson's constructor, not the field order:
        // bargeId comes before doubleGang, and the cell and container arrays come last. For
        // example, isChanged true sends "Y".
        return getService().postStowagePlan(token, new SaveStowagePlanRequestJson(voyages, isSubmitting,
                isChanged ? "Y" : "N", bargeId, doubleGang, shuttleLoadingPort, bargeOperatorCode, stowageCellList,
                containerList));
    }
}
