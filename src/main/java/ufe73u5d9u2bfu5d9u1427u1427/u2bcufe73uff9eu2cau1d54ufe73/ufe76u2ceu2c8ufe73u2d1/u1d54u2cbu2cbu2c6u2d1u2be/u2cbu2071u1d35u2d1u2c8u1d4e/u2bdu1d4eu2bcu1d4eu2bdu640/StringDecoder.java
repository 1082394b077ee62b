package ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640;

/**
 * Stand-in for the app's hidden-string decoder. It decodes nothing: every token comes back
 * unchanged, so keys, formats and messages stay as their tokens.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String token) {
        return token;
    }
}
