/*
 * One referred person: their name, their prizes, and a join time kept as a raw string.
 */
package lorlerio.lib.sdkuser.response;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReferredResponse {

    private String name;
    private List<Prize> prizes;
    private String joinedOn;

}
