/*
 * Wraps one barge-call list query as a RoboSpice request. Constructor arguments are stored in
 * public fields, and loadDataFromNetwork passes them to the Retrofit interface when RoboSpice runs
 * the request.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiBargeInterface;
import com.peltezo.barge.model.BargeCallJson;

/**
 * Lists a barge's calls (getArrivalBargeCalls); empty dates and terminal 0 leave those filters
 * open. The stowage screens ask with functionCall set.
 */
public class BargeCallRequest extends RetrofitSpiceRequest<BargeCallJson, HKIPortBargeApiBargeInterface> {

    public String token;
    public int terminal;
    public String bargeOpId;
    public String bargeId;
    public String fromDate;
    public String fromTime;
    public String toDate;
    public String toTime;
    public String language;
    public boolean functionCall;

    /**
     * Shorter form for callers other than the stowage screens; functionCall defaults to false.
     */
    public BargeCallRequest(String token, int terminal, String bargeOpId, String bargeId, String fromDate,
                            String fromTime, String toDate, String toTime, String language) {
        this(token, terminal, bargeOpId, bargeId, fromDate, fromTime, toDate, toTime, language, false);
    }

    public BargeCallRequest(String token, int terminal, String bargeOpId, String bargeId, String fromDate,
                            String fromTime, String toDate, String toTime, String language, boolean functionCall) {
        // Tells RoboSpice to expect a BargeCallJson and to build getService() from the barge
        // interface.
        super(BargeCallJson.class, HKIPortBargeApiBargeInterface.class);
        this.token = token;
        this.terminal = terminal;
        this.bargeOpId = bargeOpId;
        this.bargeId = bargeId;
        this.fromDate = fromDate;
        this.fromTime = fromTime;
        this.toDate = toDate;
        this.toTime = toTime;
        this.language = language;
        this.functionCall = functionCall;
    }

    @Override
    public BargeCallJson loadDataFromNetwork() {
        // The interface takes bargeId before bargeOpId, the reverse of the constructor order.
        // functionCall becomes a string flag: true sends "Y", false sends an empty string.
        return getService().getArrivalBargeCalls(token, "getarrivalbargecalls", bargeId, bargeOpId, terminal,
                fromDate, fromTime, toDate, toTime, language, functionCall ? "Y" : "");
    }
}
