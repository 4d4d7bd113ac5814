package billing;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the store's billing service, which is not rebuilt here. It owns nothing and every
 * purchase ends not bought. Only a test's own call to setOwnedForTest makes it report a purchase.
 */
public final class BillingService {
    private static final List<String> owned = new ArrayList<>();

    public static List<String> queryOwnedPurchases() {
        return new ArrayList<>(owned);
    }

    /**
     * Always false: no purchase goes through.
     */
    public static boolean purchase(String productId) {
        return false;
    }

    public static void setOwnedForTest(String productId) {
        owned.add(productId);
    }

    public static void clearForTest() {
        owned.clear();
    }
}
