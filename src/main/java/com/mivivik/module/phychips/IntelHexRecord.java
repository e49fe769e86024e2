package com.mivivik.module.phychips;

/**
 * An Intel Hex formatted text string read one line at a time.
 */
public class IntelHexRecord {
    private static boolean debugEnabled = true;

    /**
     * Textual representation of a string of text.
     */
    private String text    = null;

    /**
     * Length of this HEX record (in bytes).
     */
    private int    length  = 0;

    /**
     * The address in the HEX file specified by the record.
     */
    private int    address = 0;

    /**
     * Type of the record.
     */
    private int    type    = 0;

    /**
     * Checksum
     */
    private int    checksum = 0;

    /**
     * The data specified by this record.
     */
    private byte[] data    = null;

    /**
     * Create an HEX Record from a line of text.
     */
    public IntelHexRecord (String txt)
        throws IllegalArgumentException {
        // Bad hex digits throw NumberFormatException, a subclass of IllegalArgumentException. Text
        // that is too short throws StringIndexOutOfBoundsException.
        text = txt;
        if (!parse ()) {
            throw new IllegalArgumentException (txt);
        }
    }

    /**
     * Compute the checksum for this Record using the text and return that.
     */
    private int computeChecksum () {
        // The != bound needs an odd text length, ':' plus whole hex pairs, so trailing whitespace
        // must be stripped beforehand.
        int sum = 0;

        //---- Add the binary byte values up.
        for (int i = 1; i != text.length() - 2; i += 2) {
            sum += Integer.parseInt (text.substring (i, i + 2), 16);
        }

        // Two's complement of the low byte: for ":0300300002337A1E" the bytes sum to 0xE2, and 256
        // - 0xE2 = 0x1E. The outer % 256 turns 256 into 0.
        return ((256 - sum % 256) % 256);
    }

    /**
     * Parse the contents of the record (as a text string) and perform simple
     * error checking (based on the Intel Specifications).
     */
    private boolean parse () {
        //---- Record start?
        if (text.charAt (0) != ':') {
            return false;
        }

        //---- Get the length, address and type.
        length  = Integer.parseInt (text.substring (1,  3), 16);
        address = Integer.parseInt (text.substring (3,  7), 16);
        type    = Integer.parseInt (text.substring (7,  9), 16);

        //---- Parse the data.
        byte[] b = new byte[length];
        // The data count comes from the record itself; text that is too short throws.
        for (int i = 0; i != b.length; i += 1) {
            b[i] = (byte) Integer.parseInt (text.substring (9 + i * 2, 11 + i * 2), 16);
        }

        if (IntelHexRecord.debugEnabled) {
        }

        //---- Save the binary data.
        data = b;

        //---- Checksum matches?
        checksum = Integer.parseInt (text.substring (text.length () - 2), 16);
        return checksum == computeChecksum ();
    }

    //-----------------------------------------------------------------
    // Public interface.
    //-----------------------------------------------------------------

    /**
     * Get the length in bytes of this record.
     */
    public int length () {
        return length;
    }

    /**
     * Get the type of this record.
     */
    public int type () {
        return type;
    }

    /**
     * Get the address specified by this record.
     */
    public int address () {
        return address;
    }

    /**
     * The data specified by this record.
     */
    public byte[] data () {
        return data;
    }
}
