/*
 * Lists the two states a reward can take: OPENED or ASSIGNED.
 */
package lorlerio.lib.sdkuser.response;

public enum RewardStatus {
    OPENED,
    ASSIGNED
}
