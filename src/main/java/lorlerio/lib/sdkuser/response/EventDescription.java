/*
 * Holds one event with its ID, name and declared fields. Lombok's @Data gives value equality,
 * which EventTest relies on when it looks the event up in a list.
 */
package lorlerio.lib.sdkuser.response;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EventDescription {

    private String eventID;
    private String eventName;
    private List<EventObjectDetails> fields;

}
