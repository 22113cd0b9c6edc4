/*
 * Produces a 16-character string from eight random bytes after forcing their version nibble as in
 * a random UUID. It also supplies the number-appending helper used for error text.
 */
package ai.inflection.pi.voicecall.visualizer;

import io.sentry.util.A_2;
import io.sentry.util.j_2;
import io.sentry.util.r_2;
import io.sentry.util.t_2;

import n1.m_2;

public final class UuidProvider implements j_2.a_2, m_2.a_2 {
    /** Returns {@code prefix + number}. */
    public static String appendNumber(int number, String prefix) {
        return new StringBuilder(prefix).append(number).toString();
    }

    @Override // io.sentry.util.j_2.a_2
    public Object a() {
        r_2 random = t_2.a();
        byte[] bytes = new byte[8];
        random.b(bytes);
        // Sets the version nibble to 4, as in a random UUID.
        bytes[6] = (byte) ((bytes[6] &= 0xf) | 0x40);
        long value = 0L;
        for (int i = 0; i < 8; i++) {
            // Packs the bytes big-endian into one long. Masking with 0xff keeps a negative byte
            // from sign-extending over the higher bits.
            value = value << 8 | bytes[i] & 0xff;
        }
        char[] chars = new char[16];
        A_2.a(chars, value);
        return new String(chars);
    }

    @Override // n1.m_2.a_2
    public void invoke(Object obj) {
        ((r1.b_2) obj).getClass();
    }
}
