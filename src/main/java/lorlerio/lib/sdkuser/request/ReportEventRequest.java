/*
 * Names an event and a user and carries a free-form key-to-object payload for that event.
 */
package lorlerio.lib.sdkuser.request;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ReportEventRequest {

    private String eventID;
    private String internalUserID;
    private Map<String, Object> eventObject;

}
