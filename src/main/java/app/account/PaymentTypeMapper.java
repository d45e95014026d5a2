/*
 * Converts withdrawal channels between lowercase names, enum constants with fixed codes 0 to 3,
 * and string resources for display. An unknown name maps to null and an unknown code maps to -1.
 */
package app.account;

import com.smallgoal.luck.release.R;

/**
 * 提款渠道
 */
public class PaymentTypeMapper {
    public enum  PaymentType{
        QQ(0),
        TELEPHONE(1),
        ALIPAY(2),
        WECHAT(3);

        public int code;

        PaymentType(int i){
            code = i;
        }

        /**
         * The match is exact and case-sensitive, and a null or unmatched name returns null, so
         * callers must check the result.
         */
        public static PaymentType fromName(String name) {
            if ("qq".equals(name)) return PaymentType.QQ;
            if ("telephone".equals(name)) return PaymentType.TELEPHONE;
            if ("alipay".equals(name)) return PaymentType.ALIPAY;
            if ("wechat".equals(name)) return PaymentType.WECHAT;
            return null;
        }

        /**
         * Prints the numeric code, so ALIPAY turns into 2 wherever the enum becomes a string.
         */
        @Override
        public String toString() {
            return String.valueOf(code);
        }
    }

    /**
     * Compares the value against each constant's code. For 3 it returns payment_type_wechat, and
     * for anything outside 0 to 3 it returns -1.
     */
    public static int getPaymentTypeRes(int paymentType) {
        if (paymentType == PaymentType.QQ.code) {
            return R.string.payment_type_qq;
        } else if (paymentType == PaymentType.TELEPHONE.code) {
            return R.string.payment_type_telephone;
        } else if (paymentType == PaymentType.ALIPAY.code) {
            return R.string.payment_type_alipay;
        } else if (paymentType == PaymentType.WECHAT.code) {
            return R.string.payment_type_wechat;
        }

        return -1;
    }
}
