package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiBargeInterface;
import com.peltezo.barge.model.DcrJson;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

/**
 * Loads the damaged-container report of one barge container with its attachments
 * (getDamageCtnrReport).
 */
public class DcrLoadRequest extends RetrofitSpiceRequest<DcrJson, HKIPortBargeApiBargeInterface> {

    public String token;
    public String ctnrId;
    public String language;

    public DcrLoadRequest(String token, String ctnrId, String language) {
        // RoboSpice builds the call from the service interface and types the result as DcrJson.
        super(DcrJson.class, HKIPortBargeApiBargeInterface.class);
        this.token = token;
        this.ctnrId = ctnrId;
        this.language = language;
    }

    @Override
    public DcrJson loadDataFromNetwork() {
        // RoboSpice runs this off the main thread; the empty body is required because the call is
        // a POST.
        return getService().getDamageCtnrReport(token, ctnrId, language, emptyBody());
    }

    /**
     * The report calls take their arguments in the query; the POST carries an empty JSON body.
     */
    public static TypedOutput emptyBody() {
        // A zero-length byte array; only the content type is sent.
        return new TypedByteArray("application/json", new byte[0]);
    }
}
