/*
 * Describes one declared event field by its name, its type label and a description.
 */
package lorlerio.lib.sdkuser.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EventObjectDetails {

    private String name;
    private String type;
    private String description;

}
