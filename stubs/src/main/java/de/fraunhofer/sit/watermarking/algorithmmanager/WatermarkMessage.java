// Stand-in for the Fraunhofer SIT audio watermarking SDK (not served): a detected payload as a string of '0'/'1' bits.
package de.fraunhofer.sit.watermarking.algorithmmanager;

public class WatermarkMessage {

    private final String bits;

    public WatermarkMessage(String bits) {
        this.bits = bits;
    }

    public int getBitLength() {
        return bits.length();
    }

    /** The bits, most significant first, e.g. "0000000000001010". */
    @Override
    public String toString() {
        return bits;
    }
}
