/*
 * A prize, given as a currency and an amount of that currency.
 */
package lorlerio.lib.sdkuser.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Prize {

    private String prizeCurrency;
    private Long prizeAmount;

}
