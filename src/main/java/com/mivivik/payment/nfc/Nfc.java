/*
 * Groups the byte, int and long codes used by the payment NFC layer into nested constant holders,
 * one per domain. The domains are configuration targets, key types, transaction types, results and
 * options, format flags, kernel ids, data tag numbers, activated card types, card technology
 * masks, result codes and display message ids. Nfc holds no state and has no methods, and callers
 * read values as Nfc.GROUP.NAME. The same number recurs across groups, so a value's meaning comes
 * from its group: 0x20 is CL_PAYPASS, CL_REFUND, CL_DECLINED and CL_MSG_REFER_TO_MOBILE.
 */
package com.mivivik.payment.nfc;

public class Nfc {

    /**
     * The holders are inner classes, but their fields are compile-time constants, so they are read
     * statically without any Nfc instance.
     */
    public class CONFIGURATION_TARGET {
        public static final byte CL_TERM_CONFIG = (byte) 0x00;
        public static final byte CL_AID_KER_CONFIG = (byte) 0x01;
        public static final byte CL_PAYPASS = (byte) 0x20;
        public static final byte CL_PAYWAVE = (byte) 0x30;
        public static final byte CL_INTERAC = (byte) 0x40;
        /**
         * The listing is not in numeric order: 0x03 falls between CL_AID_KER_CONFIG at 0x01 and
         * CL_PAYPASS at 0x20.
         */
        public static final byte CL_ENTRYPOINT = (byte) 0x03;
    }


    public class KEY_TYPE {
        /**
         * The (byte) cast is needed because 0xF1 is 241, outside the byte range. The stored value
         * is -15, and the next two are -14 and -13.
         */
        public static final byte CL_CAPK = (byte) 0xF1;
        public static final byte CL_REVOCATION_LIST = (byte) 0xF2;
        public static final byte CL_EXCEPTION_PAN = (byte) 0xF3;
    }

    /**
     * Every literal here is at most 0x30, so each fits in a byte without a cast.
     */
    public class TRANSACTION_TYPE {
        public static final byte CL_PURCHASE = 0x00;
        public static final byte CL_CASH = 0x01;
        public static final byte CL_CASHBACK = 0x09;
        public static final byte CL_REFUND = 0x20;
        public static final byte CL_QUASI_CASH = 0x11;
        public static final byte CL_VOID = 0x30;
    }

    public class TRNSACTION_RESULT {
        public static final byte CL_APPROVED = 0x10;
        public static final byte CL_DECLINED = 0x20;
        public static final byte CL_ONLINE_REQUEST = 0x30;
        public static final byte CL_END_APPLICATION = 0x40;
        public static final byte CL_SELECT_NEXT = 0x50;
        public static final byte CL_TRY_ANOTHER_INTERFACE = 0x60;
        public static final byte CL_TRY_AGAIN = 0x70;
        /**
         * The cast is needed for 0xF0, which is stored as -16. A signed comparison therefore puts
         * it below every other result in this group.
         */
        public static final byte CL_OUTCOME_STATUS_NA = (byte) 0xF0;
    }

    public class TRANSACTION_OPTION {
        public static final byte TX_DEFAULT = 0x00;
        public static final byte TX_AFTER_DETECTION = 0x01;
        public static final byte X_DETECT_ONCE = 0x02;
    }

    /**
     * Each flag is a separate bit, so flags can be OR-ed and tested one by one: FLAG_TAG |
     * FLAG_LENGTH is 0x06, and 0x06 & FLAG_VALUE is 0.
     */
    public class FORMAT_FLAG {
        public static final byte FLAG_VALUE = 0x01;
        public static final byte FLAG_LENGTH = 0x02;
        public static final byte FLAG_TAG = 0x04;
    }

    /**
     * The ids are not contiguous: after 0x01 to 0x06 come CL_KERNEL_MADA at 0x2D and
     * CL_KERNEL_INTERAC at 0x26. A range check over 1 to 6 would miss those two.
     */
    public class KERNEL_ID {
        public static final byte CL_KERNEL_VISA_ALTER = 0x01;
        public static final byte CL_KERNEL_MASTER = 0x02;
        public static final byte CL_KERNEL_VISA = 0x03;
        public static final byte CL_KERNEL_AMEX = 0x04;
        public static final byte CL_KERNEL_JCB = 0x05;
        public static final byte CL_KERNEL_CUP = 0x06;
        public static final byte CL_KERNEL_MADA = 0x2D;
        public static final byte CL_KERNEL_INTERAC = 0x26;
    }

    /**
     * Each value reads as the tag's hex digits, so two-byte tags such as 0x9F35 share the long
     * type with longer ones in the next group.
     */
    public class CL_TERM_CONFIG_TAG {
        public static final long TERMINAL_TYPE = 0x9F35;
        public static final long IFD_SERIAL_NUMBER = 0x9F1E;
        public static final long COUNTRY_CODE = 0x9F1A;
        public static final long LOCATION_ID = 0x9F1C;
        public static final long CURRENCY_CODE = 0x5F2A;
        public static final long CURRENCY_EXPONENT = 0x5F36;
        public static final long LANGUAGE_PREFERENCE = 0xDF57;
    }

    /**
     * A tag's byte count shows in its hex width: 0x84 and 0x9C are one byte, 0x9F4E is two, and
     * 0xDF810C and 0xDF8118 are three.
     */
    public class CL_AID_KERNEL_CONFIG_TAG {
        public static final long AID = 0x84;
        public static final long KERNEL_ID = 0xDF810C;
        public static final long MARCHANT_NAME_AND_LOCATION_INFORMATION = (long) 0x9F4E;
        public static final long TRANSACTION_TYPE = 0x9C;
        public static final long EXTEND_OPTION = (long) 0xDF51;
        public static final long EMV_APPLICATION_VERSION = (long) 0x9F09;
        public static final long ACQUIRER_ID = (long) 0x9F01;
        public static final long MERCHANT_CATEGORY_CODE = (long) 0x9F15;
        public static final long MERCHANT_ID = (long) 0x9F16;
        public static final long TERMINAL_LIMIT = (long) 0x9F1B;
        public static final long ADDITIONAL_TERMINAL_CAPABILITY = (long) 0x9F40;
        public static final long APPLICATION_PROGRAM_IDENTIFIER_PROGRAM_ID = (long) 0x9F5A;
        public static final long TRANSACTION_QUALIFER = (long) 0x9F66;
        public static final long MAGNETIC_STRIPE_APPLICATION_VERSION = (long) 0x9F6D;
        public static final long EMV_CVM_REQUIRED_CAPABILITY = (long) 0xDF8118;
        public static final long EMV_NO_CVM_REQUIRED_CAPABILITY = (long) 0xDF8119;
        public static final long KERNEL_CONFIGURATION = (long) 0xDF811B;
        public static final long UDOL = (long) 0xDF811A;
        public static final long MAXIMUM_COUNT_TORN_RECORD = (long) 0xDF811D;
        public static final long MAXIMUM_LENGTH_TORN_RECORD = (long) 0xDF811C;
        public static final long TERMINAL_ACTION_CODE_DEFAULT = (long) 0xDF8120;
        public static final long TERMINAL_ACTION_CODE_DENIAL = (long) 0xDF8121;
        public static final long TERMINAL_ACTION_CODE_ONLINET = (long) 0xDF8122;
        public static final long CONTACTLESS_FLOOR_LIMIT = (long) 0xDF8123;
        public static final long CONTACTLESS_TRANSACTION_LIMIT_NO_ON_DEV = (long) 0xDF8124;
        public static final long CONTACTLESS_TRANSACTION_LIMIT_ON_DEV = (long) 0xDF8125;
        public static final long CVM_LIMIT = (long) 0xDF8126;
        public static final long CARD_DATA_INPUT_CAPABILITY = (long) 0xDF8117;
        public static final long SECURITY_CAPABILITY = (long) 0xDF811F;
        public static final long MAGNETIC_STRIPE_CVM_REQUIRED_CAPABILITY = (long) 0xDF811E;
        public static final long BALANCE_READ_BEFORE_GENERATE_AC = (long) 0xDF8104;
        public static final long BALANCE_READ_AFTER_GENERATE_AC = (long) 0xDF8105;
        public static final long MAGNETIC_STRIPE_NO_CVM_REQUIRED_CAPABILITY = (long) 0xDF812C;
        public static final long MSD_OPTION = (long) 0xDF52;
        public static final long DYNAMIC_READER_LIMITS = (long) 0x7F54;
        public static final long DYNAMIC_READER_LIMIT_CONTENT = (long) 0x7F55;
    }

    /**
     * Consecutive int codes from 0 to 10. E_UNKNOWN is 0, the same as an int field's default
     * value.
     */
    public class ACTIVATED_TYPE {
        public static final int E_UNKNOWN = 0x00;
        public static final int E_MIFARE_ULTRALIGHT = 0x01;
        public static final int E_MIFARE_CLASSIC_1K = 0x02;
        public static final int E_MIFARE_CLASSIC_4K = 0x03;
        public static final int E_MIFARE_DESFIRE = 0x04;
        public static final int E_TYPEA_LAYER3 = 0x05;
        public static final int E_TYPEA_LAYER4 = 0x06;
        public static final int E_TYPEB_LAYER3 = 0x07;
        public static final int E_TYPEB_LAYER4 = 0x08;
        public static final int E_ISO15693 = 0x09;
        public static final int E_ISO18000p3m3 = 0x0A;
    }

    /**
     * Single-bit values, so a mask naming both technologies is 0x01 | 0x02 = 0x03.
     */
    public class CARD_MASK {
        public static final int TECH_ISO14443_A = 0x01;
        public static final int TECH_ISO14443_B = 0x02;
    }

    /**
     * Consecutive ints with SUCCESS at 0. Every other listed code is non-zero, from
     * INVALID_PARAMETER at 1 to CONNECTION at 10.
     */
    public class RESULT_CODE {
        public static final int SUCCESS = 0;
        public static final int INVALID_PARAMETER = 1;
        public static final int ALREADY_OPEN = 2;
        public static final int TIMEOUT = 3;
        public static final int TRANSMISSION = 4;
        public static final int PROTOCOL = 5;
        public static final int NO_CARD = 6;
        public static final int COLLISION = 7;
        public static final int UNKNOWN = 8;
        public static final int NTERNAL = 9;
        public static final int CONNECTION = 10;
    }

    /**
     * These ids are bytes, the same type as the parameter of IPaymentNfcCallback.fnPrintMessage.
     * The list is not in numeric order and has no repeated values, ranging from CL_MSG_NA at 0x00
     * to CL_MSG_INDEX at 0x29.
     */
    public class MESSAGE_ID {
        public static final byte CL_MSG_NA = 0x00;
        public static final byte CL_MSG_DISPLAY = 0x01;
        public static final byte CL_MSG_APPROVED = 0x03;
        public static final byte CL_MSG_DECLINED = 0x07;
        public static final byte CL_MSG_ENTER_PIN = 0x09;
        public static final byte CL_MSG_IDLE = 0x14;
        public static final byte CL_MSG_PRESENT_CARD = 0x15;
        public static final byte CL_MSG_PROCESSING = 0x16;
        public static final byte CL_MSG_CARD_READ_OK = 0x17;
        public static final byte CL_MSG_REMOVE_CARD = 0x10;
        public static final byte CL_MSG_TERMINATED = 0x0F;
        public static final byte CL_MSG_INSERT_CARD = 0x1D;
        public static final byte CL_MSG_APPROVED_SIGN = 0x1A;
        public static final byte CL_MSG_AUTHORISING_WAIT = 0x1B;
        public static final byte CL_MSG_TRY_ANOTHER_CARD = 0x1C;
        public static final byte CL_MSG_PRESENT_CARD_AGAIN = 0x21;
        public static final byte CL_MSG_TRY_ANOTHER_INTERFACE = 0x18;
        public static final byte CL_MSG_NO_CARD = 0x23;
        public static final byte CL_MSG_REFER_TO_MOBILE = 0x20;
        public static final byte CL_MSG_CANCELED = 0x22;
        public static final byte CL_MSG_CLEAR_MESSAGE = 0x1E;
        public static final byte CL_MSG_PRESENT_ONE_CARD_ONLY = 0x19;
        public static final byte CL_MSG_REPRESENT_CARD = 0x24;
        public static final byte CL_MSG_CARD_READ_ERROR = 0x25;
        public static final byte CL_MSG_TAP_NOT_AVAILABLE = 0x26;
        public static final byte CL_MSG_TOO_MANY_TAPS = 0x27;
        public static final byte CL_MSG_CARD_NOT_SUPPORTED = 0x28;
        public static final byte CL_MSG_INDEX = 0x29;
    }
}
