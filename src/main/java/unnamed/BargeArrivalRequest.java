/*
 * Wraps one arrival-report call as a RoboSpice request. A constructor copies its arguments into
 * public fields, and loadDataFromNetwork later reads those fields and passes them to the Retrofit
 * interface in one call. The fields are read only at load time, so changing any of them between
 * construction and execution changes what is sent.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiBargeInterface;
import com.peltezo.barge.model.ReportBargeArrivalJson;

/**
 * Reports, updates or cancels a barge call's arrival (reportBargeArrival; msgType 1 report, 2 update,
 * 3 cancel). The second-barge form also names a quay crane and the berth the second barge goes to,
 * which is sent as both SecondBarge and BerthLocation.
 */
public class BargeArrivalRequest extends RetrofitSpiceRequest<ReportBargeArrivalJson, HKIPortBargeApiBargeInterface> {

    public String token;
    public String barge2CallId;
    public String bargeId;
    public int msgType;
    public String terminal;
    public int userDisc;
    public int userLoad;
    public String reportMobileNo;
    public String dbTimeStamp;
    public String quayCranesNo;
    public String secondBarge;
    public String language;
    public String bargeCompanyId;

    /**
     * Short form for a call without a second barge. It forwards empty strings for quayCranesNo and
     * secondBarge, so both second-barge slots go out empty.
     */
    public BargeArrivalRequest(String token, String barge2CallId, String bargeId, int msgType, String terminal,
                               int userDisc, int userLoad, String reportMobileNo, String dbTimeStamp,
                               String language, String bargeCompanyId) {
        this(token, barge2CallId, bargeId, msgType, terminal, userDisc, userLoad, reportMobileNo, dbTimeStamp,
                "", "", language, bargeCompanyId);
    }

    public BargeArrivalRequest(String token, String barge2CallId, String bargeId, int msgType, String terminal,
                               int userDisc, int userLoad, String reportMobileNo, String dbTimeStamp,
                               String quayCranesNo, String secondBarge, String language, String bargeCompanyId) {
        // Registers the result type and the Retrofit interface with RoboSpice; getService() in
        // loadDataFromNetwork returns the proxy for this interface.
        super(ReportBargeArrivalJson.class, HKIPortBargeApiBargeInterface.class);
        this.token = token;
        this.barge2CallId = barge2CallId;
        this.bargeId = bargeId;
        this.msgType = msgType;
        this.terminal = terminal;
        this.userDisc = userDisc;
        this.userLoad = userLoad;
        this.reportMobileNo = reportMobileNo;
        this.dbTimeStamp = dbTimeStamp;
        this.quayCranesNo = quayCranesNo;
        this.secondBarge = secondBarge;
        this.language = language;
        this.bargeCompanyId = bargeCompanyId;
    }

    @Override
    public ReportBargeArrivalJson loadDataFromNetwork() {
        // The fixed "reportbargearrival" literal goes right after the token. No field is checked,
        // so whatever the constructor received is passed through unchanged, msgType included.
        return getService().reportBargeArrival(token, "reportbargearrival", barge2CallId, bargeId, msgType, terminal,
                userDisc, userLoad, reportMobileNo, dbTimeStamp, quayCranesNo, secondBarge, language, secondBarge,
                bargeCompanyId);
    }
}
