package com.belrafen.pay;

/**
 * Stands in for the payment service (billing), a host that is not rebuilt here: every payment is
 * answered unpaid. Only a test's own call to answerPaid(true) makes it answer paid.
 */
public class PayService {
    private static boolean paid;

    public static void answerPaid(boolean paid) {
        PayService.paid = paid;
    }

    /** Asks the user to pay amount yuan; the callback hears whether it was paid. */
    public static void pay(int amount, Callback callback) {
        callback.onPayResult(paid);
    }

    public interface Callback {
        void onPayResult(boolean paid);
    }
}
