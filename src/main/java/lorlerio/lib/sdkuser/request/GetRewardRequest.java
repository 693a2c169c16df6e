/*
 * Pairs a user ID with a reward ID; the generated constructor takes them in that order.
 */
package lorlerio.lib.sdkuser.request;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GetRewardRequest {

    private String internalUserID;
    private String rewardID;

}
