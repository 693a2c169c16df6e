/*
 * Referral link data: the link and its code, display text, and a prize amount with its currency.
 */
package lorlerio.lib.sdkuser.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReferralLinkResponse {

    private String referralLink;
    private String referralCode;
    private String message;
    private String title;
    private String description;
    private String prizeCurrency;
    /**
     * A boxed Long, so an absent amount stays null rather than becoming zero.
     */
    private Long prizeAmount;

}
