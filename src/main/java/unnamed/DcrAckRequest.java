package unnamed;

import com.peltezo.barge.model.DcrJson;

/**
 * Acknowledges that the damaged-container report of one barge container has been seen
 * (ackDamageCtnrReport), with the same arguments as the load; the answer is the report with its
 * ackDate.
 */
public class DcrAckRequest extends DcrLoadRequest {

    public DcrAckRequest(String token, String ctnrId, String language) {
        super(token, ctnrId, language);
    }

    @Override
    public DcrJson loadDataFromNetwork() {
        // Sends emptyBody() as the body; token, ctnrId and language are the fields inherited from
        // DcrLoadRequest.
        return getService().ackDamageCtnrReport(token, ctnrId, language, emptyBody());
    }
}
