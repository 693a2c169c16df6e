/*
 * Links one event to the internal user who holds its reward, with the reward's status;
 * Event.getReward returns these.
 */
package lorlerio.lib.sdkuser.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Reward {

    private String rewardID;
    private String eventID;
    private String internalUserID;
    private RewardStatus status;

}
